package unnamed;

/**
 * Statistics of the level in play: GameEngine resets them when a level starts and counts the
 * time, the board and ScoreEventListener count balls, items, score and combos.
 */
public final class LevelStats
{
    /**
     * Static, so there is one set for the level in play. LevelCompleteScreen reads score and
     * timeElapsedMs after the level ends.
     */
    public static int score;
    public static int ballCount;
    public static int timeLeftMs;
    public static int timeElapsedMs;
    public static int itemCount;
    public static int chainCount;
    public static int hitsA;
    public static int hitsB;
    public static int hitsC;
    public static int hitsD;
    public static int bestCombo;
    public static int comboCount;
    public static int shotCount;
}
