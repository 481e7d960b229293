/*
 * Shows its images one after another, each over the matching bgColors entry. frameIndex advances
 * on a key release, a pointer release, or after more than 9 idle seconds. Each advance resets the
 * idle timer. With a single image, the first advance finishes the screen. The three triggers share
 * the same finish steps.
 */
package unnamed;

/**
 * Single-image splash on a background colour. A key release, a touch release, or 9 s of idle time
 * moves past it.
 */
public final class IntroScreen extends Screen
{
    /**
     * Indexes both images and bgColors, so the two arrays must have the same length.
     */
    private int frameIndex;
    private SpriteImage[] images;
    private int[] bgColors;
    private float idleSeconds;
    
    public IntroScreen() {
        this.images = new SpriteImage[1];
        this.bgColors = new int[] { -1 };
        this.idleSeconds = 0.0f;
        this.images[0] = ImageCache.getImage("/menu/splash_3.png");
        this.frameIndex = 0;
    }
    
    /**
     * Empty; all drawing happens in update.
     */
    public final void draw() {
    }
    
    /**
     * Fills the whole screen with the current colour first, then draws the image centred if it
     * loaded.
     */
    public final void update() {
        Painter2.setColor(this.bgColors[this.frameIndex]);
        Painter2.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        if (this.images[this.frameIndex] != null) {
            Painter2.drawImage(this.images[this.frameIndex], GameCore.screenWidth / 2, GameCore.screenHeight / 2, 3);
        }
    }
    
    @Override
    public final boolean handleKey(final ArcMath key) {
        // Presses are consumed without effect, so a held key advances only once, on release.
        if (key.pressed) {
            return true;
        }
        // Restarts the 9-second idle timer.
        this.idleSeconds = 0.0f;
        // Past the last image, it frees image 0, clears the current screen, then hands over to
        // GameCore.showStartScreen.
        if (++this.frameIndex >= this.images.length) {
            this.active = true;
            if (this.images[0] != null) {
                ImageCache.removeImage(this.images[0]);
            }
            Screen.setCurrent(null);
            GameCore.showStartScreen();
        }
        return true;
    }
    
    @Override
    public final boolean handlePointer(final PointerEvent gameEvent) {
        // Only releases count; other pointer events return false, so they are not consumed.
        if (gameEvent.released) {
            this.idleSeconds = 0.0f;
            if (++this.frameIndex >= this.images.length) {
                this.active = true;
                if (this.images[0] != null) {
                    ImageCache.removeImage(this.images[0]);
                }
                Screen.setCurrent(null);
                GameCore.showStartScreen();
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final void advanceTime(final float delta) {
        this.idleSeconds += delta;
        // The check is strictly greater than 9, so the deltas must sum past 9.0 before the screen
        // moves on.
        if (this.idleSeconds > 9.0f) {
            this.idleSeconds = 0.0f;
            if (++this.frameIndex >= this.images.length) {
                this.active = true;
                if (this.images[0] != null) {
                    ImageCache.removeImage(this.images[0]);
                }
                Screen.setCurrent(null);
                GameCore.showStartScreen();
            }
        }
    }
}
