/*
 * Paints a menu backdrop: a background, one of four animated frames and, if showOverlay is set,
 * the logo; subclasses supply onSelect.
 */
package unnamed;

public class BackdropScreen extends ScrollableMenu {
    protected boolean showHeader = true;
    private boolean backdropDrawn = true;
    protected boolean showOverlay = true;

    public final void draw() {
        this.backdropDrawn = false;
        Painter2.drawImage(
            MenuImages.menuBackground, GameCore.screenWidth / 2, GameCore.screenHeight, 33
        );

        // Two frames per unit of elapsed, wrapping at four: elapsed 1.7 gives (int)3.4 % 4 = 3.
        int frame = (int) (this.elapsed * 2.0F) % 4;
        if (MenuImages.nullImages[frame] != null) {
            Painter2.drawImage(
                MenuImages.nullImages[frame], GameCore.screenWidth / 2, GameCore.screenHeight, 33
            );
        }

        if (MenuImages.gameLogo != null && this.showOverlay) {
            Painter2.drawImage(MenuImages.gameLogo, GameCore.screenWidth / 2, 0, 17);
        }

    }

    public void onSelect(int index) {}
}
