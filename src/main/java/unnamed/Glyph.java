package unnamed;

/**
 * Plain per-level data holder with no behaviour.
 */
public final class Glyph {
  public int starsEarned;
  public int bestScore;
  public int bestTime;
  public int attempts;
  public int unlockedFlag;
  public int rollBallCount;
  public int totalScore;
}
