/*
 * Draws a menu panel: a background image at the bottom centre of the screen, an optional animated
 * overlay frame, and the title when showFooter is set. The constructors pass their layout on to
 * ScrollMenu.
 */
package unnamed;

public class BorderedMenu extends ScrollMenu {
    protected boolean showBackground = true;
    private boolean ready = true;
    protected boolean showFooter = true;

    public BorderedMenu(int baseline, int margin, int gap, int padding, boolean scrollable, int fontIndex, boolean useGivenLayout, Screen parent) {
        super(baseline, margin, gap, padding, scrollable, fontIndex, useGivenLayout, parent);
    }

    public BorderedMenu(int baseline, int margin, int gap, int padding, boolean scrollable) {
        super(baseline, margin, gap, padding, false);
    }

    public BorderedMenu(int baseline, int margin, int gap, int padding, boolean scrollable, Screen parent) {
        super(baseline, margin, gap, padding, true, parent);
    }

    public final void draw() {
        Painter2.drawImage(MenuImages.menuBackground, GameCore.screenWidth / 2, GameCore.screenHeight, 33);
        int frame;
        // The overlay cycles through four slots at two per second of elapsed time, e.g. elapsed
        // 1.6 gives slot 3; empty slots draw nothing.
        if (MenuImages.nullImages[frame = (int)(this.elapsed * 2.0F) % 4] != null) {
            Painter2.drawImage(MenuImages.nullImages[frame], GameCore.screenWidth / 2, GameCore.screenHeight, 33);
        }

        if (this.showFooter) {
            TextUtil.drawText(this.title, GameCore.screenWidth, MenuImages.topBar.getHeight() / 2, 10, 0);
        }

    }
}
