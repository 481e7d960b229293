/*
 * Cycles through numbered frame images named prefix + 1..fc + ".png", choosing the frame from an
 * absolute time instead of stepping on each call.
 */
package unnamed;

public final class SpriteAnimation {
    private SpriteImage[] frames = null;
    private int frameIndex = 0;
    private long frameDuration = 0L;

    public final boolean load(int fc, long ot, String filenamePrefix) {
        frames = new SpriteImage[fc];
        for (int i = 0; i < fc; i++) {
            frames[i] = ImageCache.getImage(new StringBuffer().append(filenamePrefix).append(i + 1).append(".png").toString());

            if (frames[i] == null) {
                return false;
            }
        }
        frameDuration = 150L;
        return true;
    }

    public final void update(long time) {
        // E.g. time 1000 with 150 per frame and 4 frames gives 1000 / 150 = 6, and 6 % 4 = 2.
        frameIndex = (int) ((time / frameDuration) % frames.length);
    }

    public final void draw(int x, int y) {
        Painter2.drawImage(frames[frameIndex], x, y, 3);
    }
}
