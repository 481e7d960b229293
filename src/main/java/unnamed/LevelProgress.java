package unnamed;

/**
 * Holds only data, with no logic. The default interval is 3600000 milliseconds, one hour.
 */
public final class LevelProgress {

	public int value;
	public int max;
	public int count = 0;
	public int intervalMillis = 3600000;
	public int lastTime = 0;

}
