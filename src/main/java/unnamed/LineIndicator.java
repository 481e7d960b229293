/*
 * Draws a pulsing row of line images across the screen in one of four colours, or nothing when the
 * colour is -1. advance moves an internal clock that picks the frame, and draw loads the images on
 * first use.
 */
package unnamed;

public final class LineIndicator {
    private int time = 0;
    private int color;
    private int frame;
    private SpriteImage[][] lineImages = null;

    public final void advance(int elapsed) {
        this.time += elapsed;
        // A new frame every 250 ms in a cycle of 5: time 1300 gives 5, which wraps to frame 0.
        this.frame = this.time / 250 % 5;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void draw(int y) {
        // Frames 3 and 4 reuse images 2 and 1, so each colour plays 1, 2, 3, 3, 2 and then starts
        // again.
        if (this.lineImages == null) {
            this.lineImages = new SpriteImage[4][5];
            this.lineImages[0][0] = ImageCache.getImage("/gameplay/line1_1.png");
            this.lineImages[0][1] = ImageCache.getImage("/gameplay/line1_2.png");
            this.lineImages[0][2] = ImageCache.getImage("/gameplay/line1_3.png");
            this.lineImages[0][3] = this.lineImages[0][2];
            this.lineImages[0][4] = this.lineImages[0][1];
            this.lineImages[1][0] = ImageCache.getImage("/gameplay/line2_1.png");
            this.lineImages[1][1] = ImageCache.getImage("/gameplay/line2_2.png");
            this.lineImages[1][2] = ImageCache.getImage("/gameplay/line2_3.png");
            this.lineImages[1][3] = this.lineImages[1][2];
            this.lineImages[1][4] = this.lineImages[1][1];
            this.lineImages[2][0] = ImageCache.getImage("/gameplay/line3_1.png");
            this.lineImages[2][1] = ImageCache.getImage("/gameplay/line3_2.png");
            this.lineImages[2][2] = ImageCache.getImage("/gameplay/line3_3.png");
            this.lineImages[2][3] = this.lineImages[2][2];
            this.lineImages[2][4] = this.lineImages[2][1];
            this.lineImages[3][0] = ImageCache.getImage("/gameplay/line4_1.png");
            this.lineImages[3][1] = ImageCache.getImage("/gameplay/line4_2.png");
            this.lineImages[3][2] = ImageCache.getImage("/gameplay/line4_3.png");
            this.lineImages[3][3] = this.lineImages[3][2];
            this.lineImages[3][4] = this.lineImages[3][1];
        }

        // Any other colour must be 0 to 3, the first index of lineImages.
        if (this.color != -1) {
            // Copies are placed twice the image width apart: a 240-pixel screen and a 12-pixel
            // image give step 24 and 10 copies at x 0, 24, ... 216.
            int step = this.lineImages[this.color][0].getWidth() << 1;
            int count = GameCore.screenWidth / step;

            for(int index = 0; index < count; ++index) {
                Painter2.drawImage(this.lineImages[this.color][this.frame], index * step, y, 0);
            }

        }
    }
}
