package unnamed;

/**
 * A career level's saved progress: best score, best time and stars, and the level's targets. The
 * best time starts at 3600000 milliseconds, one hour.
 */
public final class LevelProgress {

	public int targetScore;
	public int targetTime;
	public int bestScore = 0;
	public int bestTimeMs = 3600000;
	/**
	 * LevelCompleteScreen compares this with 1, 2 and 3 to light its three star slots.
	 */
	public int stars = 0;

}
