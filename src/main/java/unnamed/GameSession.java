package unnamed;

/**
 * Base listener whose methods do nothing and return zero; subclasses override what they need.
 */
public class GameSession
{
    public static boolean musicOn = false;
    public static boolean soundOn = false;
    public static boolean paused = false;
    public static boolean running = false;
    public static boolean dirty = false;

    public int getLives()
    {
        return 0;
    }

    public int getInt(String name)
    {
        return 0;
    }

    public int getScore()
    {
        return 0;
    }

    public int getTime()
    {
        return 0;
    }
    
    public void onEvent(final PointerEvent event)
    {
    }

    public void reset()
    {
    }

    public void onPointer(final ArcMath pointer)
    {
    }

    public void update(long deltaTimeMs)
    {
    }
}
