/*
 * Static drawing helpers that send every call to one shared Graphics, which setGraphics must
 * supply before any draw or fill. The helpers unwrap SpriteImage to its Image and otherwise pass
 * arguments straight through. scaleImage stands apart: it resizes an Image by bilinear filtering
 * of its RGB channels.
 */
package unnamed;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Painter2 {

    /**
     * Each helper draws on whatever Graphics was last set.
     */
    private static Graphics g = null;

    public static void setGraphics(Graphics graphics) {
        Painter2.g = graphics;
    }

    public static void flushCanvas() {
        Application.canvas.flushBuffer();
    }

    public static void setColor(int color) {
        g.setColor(color);
    }

    public static void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public static void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    /**
     * The top-left is found from the half sizes: a 40x20 image at (100, 50) is drawn at (80, 40).
     */
    public static void drawCentered(SpriteImage image, int x, int y) {
        g.drawImage(image.image, x - image.image.getWidth() / 2,
                y - image.image.getHeight() / 2, 0);
    }

    /**
     * Draws the whole image with transform 4 (Sprite.TRANS_MIRROR_ROT270) and anchor 3 (HCENTER |
     * VCENTER), centred on (x, y).
     */
    public static void drawCenteredRegion(SpriteImage image, int x, int y) {
        g.drawRegion(image.image, 0, 0, image.image.getWidth(),
                image.image.getHeight(), 4, x, y, 3);
    }

    public static void drawImage(SpriteImage image, int x, int y, int align) {
        g.drawImage(image.image, x, y, align);
    }

    public static void drawRegion(SpriteImage image, int srcX, int srcY,
            int srcW, int srcH, int transform, int dstX, int dstY, int align) {
        g.drawRegion(image.image, srcX, srcY, srcW, srcH, transform, dstX, dstY,
                align);
    }

    /**
     * Returns the input unchanged when the size already matches and null when getRGB fails; both
     * pixel buffers are allocated before that check.
     */
    public static Image scaleImage(Image image, int w, int h, boolean nearest) {
        int[] sData = new int[w * h];
        int[] dData = new int[image.getWidth() * image.getHeight()];

        if (image.getWidth() == w && image.getHeight() == h) {
            return image;
        }

        try {
            image.getRGB(dData, 0, image.getWidth(), 0, 0, image.getWidth(),
                    image.getHeight());
        } catch (Exception e) {
            return null;
        }

        int srcW = image.getWidth();
        int srcH = image.getHeight();
        // Source pixels per output pixel: shrinking 100 to 50 wide gives x_ratio 2.0, so output
        // column i samples source column 2i.
        float x_ratio = (float) srcW / w;
        float y_ratio = (float) srcH / h;

        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                float srcX = i * x_ratio;
                float srcY = j * y_ratio;
                int x = (int) srcX;
                int y = (int) srcY;
                // The fractional parts are the blend weights: srcX 3.25 takes 75% of column 3 and
                // 25% of column 4.
                float x_diff = srcX - x;
                float y_diff = srcY - y;
                float x_inv = 1.0F - x_diff;
                float y_inv = 1.0F - y_diff;

                // neighbours are clamped to the last column and row
                int x1;
                if (x + 1 >= srcW) {
                    x1 = x;
                } else {
                    x1 = x + 1;
                }
                int y1;
                if (y + 1 >= srcH) {
                    y1 = y;
                } else {
                    y1 = y + 1;
                }

                int a = dData[x + y * srcW];
                int b = dData[x1 + y * srcW];
                int c = dData[x + y1 * srcW];
                int d = dData[x1 + y1 * srcW];

                // blue element
                float blue = ((a & 0xff) * x_inv + (b & 0xff) * x_diff) * y_inv
                        + ((c & 0xff) * x_inv + (d & 0xff) * x_diff) * y_diff;

                // green element
                float green = ((a >> 8 & 0xff) * x_inv + (b >> 8 & 0xff) * x_diff) * y_inv
                        + ((c >> 8 & 0xff) * x_inv + (d >> 8 & 0xff) * x_diff) * y_diff;

                // red element
                float red = ((a >> 16 & 0xff) * x_inv + (b >> 16 & 0xff) * x_diff) * y_inv
                        + ((c >> 16 & 0xff) * x_inv + (d >> 16 & 0xff) * x_diff) * y_diff;

                // alpha is taken from the top left source pixel
                float alpha = a >> 24;

                // Repacks ARGB. a >> 24 sign-extends, but shifting back by 24 restores the
                // original top byte.
                sData[i + j * w] = (int) blue + ((int) green << 8)
                        + ((int) red << 16) + ((int) alpha << 24);
            }
        }

        // With processAlpha true, the copied alpha keeps its transparency.
        return Image.createRGBImage(sData, w, h, true);
    }
}
