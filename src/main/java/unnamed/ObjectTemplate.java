package unnamed;

/**
 * A sprite template read from a level file: image names, size, transform, frame sheet, timing and
 * drift; the constructor defaults to one frame, 40 ms per frame and no sequence (-1).
 */
public final class ObjectTemplate
{
    public String name;
    public String file;
    public int frameCount;
    public int tileColumns;
    public int tileRows;
    public int frameDuration;
    public int frameJitter;
    public int randomStart;
    public int height;
    public int width;
    public int transform;
    public int sequence;
    public int stars;
    public int loops;
    public float velocity;

    public ObjectTemplate()
    {
        sequence = -1;
        frameCount = 1;
        tileColumns = 1;
        tileRows = 1;
        // 40 ms per frame is 25 frames per second.
        frameDuration = 40;
        velocity = 0.0f;
        frameJitter = 0;
        stars = 0;
        randomStart = 0;
        loops = 0;
    }
}
