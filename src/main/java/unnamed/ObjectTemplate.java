package unnamed;

/**
 * Per-level settings and career results; the constructor defaults to one life, 40 time units and
 * no checkpoint (-1).
 */
public final class ObjectTemplate
{
    public String name;
    public String file;
    public int speedLevel;
    public int spawnRate;
    public int lives;
    public int maxTime;
    public int score;
    public int combo;
    public int targetScore;
    public int targetTime;
    public int targetItems;
    public int checkpoint;
    public int stars;
    public int hits;
    public float difficulty;

    public ObjectTemplate()
    {
        checkpoint = -1;
        speedLevel = 1;
        spawnRate = 1;
        lives = 1;
        maxTime = 40;
        difficulty = 0.0f;
        score = 0;
        stars = 0;
        combo = 0;
        hits = 0;
    }
}
