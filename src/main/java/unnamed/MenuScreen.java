/*
 * Draws the menu backdrop, a four-frame animation over it that skips any missing frame, and the
 * title when showText is set; update does nothing.
 */
package unnamed;

public class MenuScreen extends Screen {
    protected boolean showBackground = true;
    protected boolean showFrame = true;
    protected boolean showText = true;

    @Override
    public void draw() {
        Painter2.drawImage(MenuImages.menuBackground, GameCore.screenWidth / 2, GameCore.screenHeight, 33);
        // Two frames per unit of elapsed, wrapping after four: elapsed 1.6 gives frame 3.
        int frame = (int)(elapsed * 2.0f) % 4;
        if (MenuImages.nullImages[frame] != null) {
            Painter2.drawImage(MenuImages.nullImages[frame], GameCore.screenWidth / 2, GameCore.screenHeight, 33);
        }
        if (showText) {
            TextUtil.drawText(title, GameCore.screenWidth, MenuImages.topBar.getHeight() / 2, 10, 0);
        }
    }

    @Override
    public void update() {}
}
