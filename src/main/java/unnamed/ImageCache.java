/*
 * Keeps a process-wide list of loaded SpriteImage objects keyed by path, so repeated requests for
 * one path return the same instance. Every public getter ends in the same lookup-or-load step, and
 * removeImage and clearImages drop entries from the list.
 */
package unnamed;

import java.util.Vector;

public final class ImageCache {
    /**
     * Starts with room for 3 and grows by 2; it is searched linearly by path.
     */
    private static Vector images = new Vector(3, 2);

    private static SpriteImage loadImage(String path, int x, int y, int[] sourceColors, int[] targetColors) {
        SpriteImage image;
        if ((image = findCachedImage(path)) != null) {
            return image;
        } else {
            (image = new SpriteImage()).path = path;
            int loaded = 0;

            try {
                loaded = image.load(path, 0, 0, (int[])null, (int[])null);
            } catch (Exception e) {
            }

            // Only images whose load returned nonzero are stored. A zero result or an exception
            // gives null and caches nothing, so the next call with that path tries again.
            if (loaded != 0) {
                images.addElement(image);
                return image;
            } else {
                return null;
            }
        }
    }

    public static SpriteImage getImage(String path) {
        return loadImage(path, 0, 0, (int[])null, (int[])null);
    }

    public static SpriteImage getSharedImage(String path) {
        return loadImage(path, 0, 0, (int[])null, (int[])null);
    }

    public static SpriteImage getCachedImage(String path) {
        return loadImage(path, 0, 0, (int[])null, (int[])null);
    }

    private static SpriteImage loadImageUncached(String path, int x, int y, int[] sourceColors, int[] targetColors) {
        SpriteImage image;
        if ((image = findCachedImage(path)) != null) {
            return image;
        } else {
            (image = new SpriteImage()).path = path;
            int loaded = 0;

            try {
                loaded = image.load(path, 0, 0, (int[])null, (int[])null);
            } catch (Exception e) {
            }

            if (loaded != 0) {
                images.addElement(image);
                return image;
            } else {
                return null;
            }
        }
    }

    public static SpriteImage getImageChecked(String path, boolean flag) {
        return loadImageUncached(path, 0, 0, (int[])null, (int[])null);
    }

    /**
     * Returns the first entry whose path equals the argument, or null; the cost grows with the
     * size of the list.
     */
    private static SpriteImage findCachedImage(String path) {
        int size = images.size();

        for(int index = 0; index < size; ++index) {
            if (((SpriteImage)images.elementAt(index)).path.equals(path)) {
                return (SpriteImage)images.elementAt(index);
            }
        }

        return null;
    }

    public static void removeImage(SpriteImage image) {
        int size = images.size();

        for(int index = 0; index < size; ++index) {
            // Matches by identity, not by path, and removes only the first occurrence.
            if ((SpriteImage)images.elementAt(index) == image) {
                images.removeElementAt(index);
                return;
            }
        }

    }

    /**
     * Only empties the list; images still held elsewhere stay usable.
     */
    public static void clearImages() {
        images.removeAllElements();
    }
}
