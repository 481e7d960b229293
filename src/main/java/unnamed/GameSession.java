package unnamed;

/**
 * Base of a game session: staged loading, per-frame update and drawing, and key and pointer input.
 * Its methods do nothing and return zero; LevelLoader overrides what it needs.
 */
public class GameSession
{
    public static boolean musicOn = false;
    public static boolean soundOn = false;
    public static boolean paused = false;
    public static boolean running = false;
    public static boolean pauseButtonHeld = false;

    /**
     * Each of these returns 0 here; a subclass supplies the real work.
     */
    public int loadGameplayImages()
    {
        return 0;
    }

    /**
     * LoadingScreen calls this four times in a row with the same map name, so each call is one
     * loading stage.
     */
    public int loadLevelStep(String name)
    {
        return 0;
    }

    public int init()
    {
        return 0;
    }

    public int startPlay()
    {
        return 0;
    }
    
    public void onPointer(final PointerEvent event)
    {
    }

    public void draw()
    {
    }

    public void onKey(final ArcMath key)
    {
    }

    public void update(long deltaTimeMs)
    {
    }
}
