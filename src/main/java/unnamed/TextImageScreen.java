/*
 * A full-screen menu screen that shows wrapped text above one image, with OK and Cancel buttons.
 * The constructor loads count frames named prefix + index + ".png" and falls back to frame 0 alone
 * if any frame is missing. Each update lays out the labels vertically centered with the first
 * frame below them, and draw tiles the menu background over the whole screen.
 */
package unnamed;

import java.util.Vector;

public class TextImageScreen extends MenuScreen {

    private Vector labels = new Vector();
    private SpriteImage image;
    private SpriteImage frames[];
    private int frameCounter;

    public TextImageScreen( String text, String amazingText, int align, String prefix, int count ) {
        frameCounter = 0;
        width = GameCore.screenWidth;
        height = GameCore.screenHeight;
        labels = TextUtil.wrapText(amazingText, "+", width, 0);
        addMenuButtons(MenuImages.okButton,
                       MenuImages.okButtonSelected,
                       MenuImages.cancelButton,
                       MenuImages.cancelButtonSelected);

        frames = new SpriteImage[count];

        // Load failures are swallowed, so missing frames stay null and the check below handles
        // them.
        try {
            int i;
            for( i = 0; i < count; i++) {
                String filename = prefix + Integer.toString(i) + ".png";
                frames[i] = ImageCache.getImage(filename);
            }
        } catch(Exception e) { }

        boolean oki = true;
        for( int i = 0; i < count; i++) {
            if( frames[i] == null ) {
                oki = false;
                break;
            }
        }

        // Fall back to a single frame when any frame is missing
        if (oki == false ) {
            frames = new SpriteImage[1];
            // A failure here is not caught, and the frame can still be null, which update allows
            // for.
            frames[0] = ImageCache.getImage(prefix + 0 + ".png");
        }
    }

    public final void update() {
        if (frames != null)
	        image = frames[0];

        int lineHeight = GameCore.font.getLineHeight();
        int imageHeight = 0;
        if (image != null)
        	imageHeight = image.getHeight();

        // Centers text and image together. Height 320, line height 20, 5 labels and a 100-pixel
        // image give gap 120 and base 60, so the lines start at 60 to 140 and the image at 160.
        int gap = height -  (lineHeight * labels.size()) - imageHeight;
        int base = (gap / 2);
        int y = 0;
        int i;
        
        for( i = 0; i < labels.size(); i++) {
            y = i * lineHeight + base;

            String text = (String)labels.elementAt( i );
            TextUtil.drawText(
                text,
                width >> 1,
                y,
                17,
                0);

        }

        // The image goes one line below the last text line
        if (image != null) {
	        // With no labels, y stays 0 and the image is drawn at one line height.
	        Painter2.drawImage(image, width >> 1, y + lineHeight, 17);
        }
    }

    public final void resetLayout() {
    }

    public final void draw() {
        showFrame = false;
        int sx = MenuImages.menuBackground.getWidth();
        int sy = MenuImages.menuBackground.getHeight();
        // Tiles from 0 up to and including screen / tile size, so a partial tile covers the
        // remainder. A width of 240 and tile 64 give xx = 3, with tiles at 0, 64, 128 and 192.
        int xx = GameCore.screenWidth / sx;
        int yy = GameCore.screenHeight / sy;
        for (int x = 0; x <= xx; x++) {
            for (int y = 0; y <= yy; y++) {
                Painter2.drawImage(MenuImages.menuBackground, 
                                   x * sx,
                                   y * sy,
                                   20);
            }
        }
    }
}
