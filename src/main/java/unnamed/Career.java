/*
 * Keeps the player's career in static state: progress for 45 levels, best results for three modes,
 * achievement slots, unlock flags, points and two strings. initCareer resets all of it and asks
 * GameEngine for each level's target score and time. It must run before loadCareer, totalStars or
 * the unlock checks, because those read the level slots. loadCareer and saveCareer move the same
 * fields in one fixed order through the "UserCareer" record, so a change to one order must be made
 * to the other. loadPowerups fills the power-up tables from a bundled resource and keeps the
 * defaults when that resource is absent.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Career
{

	public static final int[] survivalTimeThresholds = { 0, 10, 20 };

	public static final int[] timedScoreThresholds = { 0, 100, 200 };

	public static final int[] zenScoreThresholds = { 0, 200, 400 };

	/**
	 * Default time table of ten rows with five entries each; loadPowerups overwrites it entry by
	 * entry.
	 */
	private static int[][] powerupTimes = { { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 },


	{ 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 }, { 0, 2, 3, 5, 8 } };

	/**
	 * Filled from the resource together with the time table, reading the value first and then the
	 * time for each of the 10 × 5 entries.
	 */
	private static int[][] powerupValues = { { 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 }, { 8, 10, 12, 14, 16 }, { 5, 7, 9, 11, 13 }, { 8, 10, 12, 14, 16 },




	{ 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 }, { 5, 7, 9, 11, 13 } };

	/**
	 * Each mode table has three rows of two ints. initCareer replaces the starting numbers with
	 * zeros and loadCareer replaces them with stored values. Row 0 is the row meetsRequirement
	 * compares.
	 */
	public static int[][] survivalBests = { { 1, 2 }, { 3, 4 }, { 5, 6 } };

	public static int[][] timedBests = { { 1, 2 }, { 3, 4 }, { 5, 6 } };

	public static int[][] zenBests = { { 1, 2 }, { 3, 4 }, { 5, 6 } };

	/**
	 * Slots stay null until initCareer fills them, and most reads here dereference a slot without
	 * checking it.
	 */
	public static LevelProgress[] levels = new LevelProgress[45];

	private static String playerName;
	private static String careerTitle;
	private static int currentLevel;
	private static int totalPoints;
	private static int[] unlockCounts = new int[3];

	/**
	 * initCareer sets each of the ten slots to -1, while clearPowerups sets them to 0.
	 */
	private static int[] achievements = new int[10];
	private static int[] powerupCounts = new int[3];
	/**
	 * Three rows of three flags; after initCareer only column 0 of each row is true.
	 */
	public static boolean[][] levelUnlocked = new boolean[3][3];


	/**
	 * Adds up the stars of all levels; every slot must be filled, or this
	 * throws.
	 */
	public static int totalStars()
	{

		int stars = 0;
		for (int i = 0; i < 45; i++)
		{

			stars += levels[i].stars;
		}
		return stars;
	}


	/**
	 * True once the last level slot, index 44, holds at least one star.
	 */
	public static boolean isBonusUnlocked(int group)
	{

		if (levels[44].stars > 0) {
			return true;
		}
		return false;
	}


	/**
	 * The requirement indexes the three-entry threshold arrays, so it must be 0 to 2. Ids other
	 * than 2, 3 and 4 return false. Example: a timedBests[0][0] of 150 passes requirement 1
	 * (threshold 100) but not requirement 2 (threshold 200).
	 */
	public static boolean meetsRequirement(int id, int requirement)
	{

		switch (id)
		{
		case 2:
			// The longest survival is kept in ms and compared in seconds, so 20000 passes requirement 2.
			if (survivalBests[0][1] / 1000 >= survivalTimeThresholds[requirement]) {
				return true;
			}
			return false;
			
		case 3:
			if (timedBests[0][0] >= timedScoreThresholds[requirement]) {
				return true;
			}
			return false;
			
		case 4:
			if (zenBests[0][0] >= zenScoreThresholds[requirement]) {
				return true;
			}
			return false;
		}
		return false;
		
	}


	/**
	 * Level 0 is open from the start, level 1 needs 20 stars in total and level 2 needs 65. So 30
	 * stars open level 1 only, and any other level number returns false.
	 */
	public static boolean isLevelUnlocked(int level)
	{

		if (level == 0) {
			return true;
		}
		int stars = totalStars();

		if (level == 1)
		{

			if (stars >= 20) {
				return true;
			}
			return false;
		}
		if (level == 2)
		{

			if (stars >= 65) {
				return true;
			}
			return false;
		}
		return false;
	}


	public static void initCareer()
	{

		totalPoints = 0;


		// The chained assignment zeroes all three unlock counters.
		int zero = (unlockCounts[2] = 0);unlockCounts[1] = zero;unlockCounts[0] = zero;

		if (levels != null) {
			for (int i = 0; i < 45; i++) {
				levels[i] = new LevelProgress();
			}
		}
		for (int i = 0; i < 10; i++) {
			achievements[i] = -1;
		}
		for (int i = 0; i < 3; i++)
		{

			for (int j = 0; j < 2; j++) {
				survivalBests[i][j] = 0;
			}
			for (int j = 0; j < 2; j++) {
				timedBests[i][j] = 0;
			}
			for (int j = 0; j < 2; j++) {
				zenBests[i][j] = 0;
			}
		}


		currentLevel = 0;

		playerName = (careerTitle = "");

		if (levels == null) {
			levels = new LevelProgress[45];
		}


		// One Vector2 is reused for all 45 reads.
		Vector2 stats = new Vector2();

		for (int i = 0; i < 45; i++)
		{

			levels[i] = new LevelProgress();



			// Index i gives the arguments i / 15 + 1 and i % 15 + 1, so index 17 asks for 2 and 3.
			// stats.x becomes the target time and stats.y the target score.
			GameEngine.readLevelStats(i / 15 + 1, i % 15 + 1, stats);



			levels[i].targetScore = (int)stats.y;
			levels[i].targetTime = (int)stats.x;

			System.out.println(new StringBuffer().append("LEVEL ").append(i).append(": Score=").append((int)stats.y).append("  Time=").append((int)stats.x).toString());
		}



		for (int i = 0; i < 3; i++)
		{

			for (int j = 0; j < 3; j++)
			{


				if (j == 0) {
					levelUnlocked[i][j] = true;
				} else {
					levelUnlocked[i][j] = false;
				}
			}
		}
	}


	/**
	 * Keeps the lower time; an index outside 0 to 44 is ignored.
	 */
	public static void updateBestTime(int level, int time)
	{

		if ((level >= 0) && (level < 45))
		{


			if (time < levels[level].bestTimeMs) {
				levels[level].bestTimeMs = time;
			}
		}
	}


	/**
	 * Keeps the higher score; an index outside 0 to 44 is ignored.
	 */
	public static void updateBestScore(int level, int score)
	{

		if ((level >= 0) && (level < 45))
		{


			if (score > levels[level].bestScore) {
				levels[level].bestScore = score;
			}
		}
	}


	public static void clearPowerups()
	{

		for (int i = 0; i < achievements.length; i++) {
			achievements[i] = 0;
		}
	}


	/**
	 * Reads 168 ints: 2 header values, 3 unlock counts, 10 achievements, 45 × 3 level values and 3
	 * × 6 mode bests. It then reads two UTF strings and nine booleans, in the order saveCareer
	 * writes them. A missing record leaves the state unchanged, and an empty one is closed without
	 * reading anything.
	 */
	public static void loadCareer()
	{

		RecordStorage record = null;
		DataInputStream input = null;


		if ((record = RecordStorage.open("UserCareer")) == null) {
			return;
		}
		try
		{

			if (((input = record.getDataInput()) == null) || (input.available() <= 0)) {
				;
			} else {

				currentLevel = input.readInt();
				totalPoints = input.readInt();
				for (int i = 0; i < 3; i++) {
					unlockCounts[i] = input.readInt();
				}
				for (int i = 0; i < 10; i++) {
					achievements[i] = input.readInt();
				}
				for (int i = 0; i < 45; i++)
				{

					levels[i].bestScore = input.readInt();
					levels[i].bestTimeMs = input.readInt();
					levels[i].stars = input.readInt();
				}



				for (int i = 0; i < 3; i++)
				{

					for (int j = 0; j < 2; j++) {
						survivalBests[i][j] = input.readInt();
					}
					for (int j = 0; j < 2; j++) {
						timedBests[i][j] = input.readInt();
					}
					for (int j = 0; j < 2; j++) {
						zenBests[i][j] = input.readInt();
					}
				}


				playerName = input.readUTF();
				careerTitle = input.readUTF();

				for (int i = 0; i < 3; i++)
				{

					for (int j = 0; j < 3; j++) {
						levelUnlocked[i][j] = input.readBoolean();
					}
				}
			}

			record.close();
		}
		catch (Exception e)
		{

			// Any read failure, a short record included, closes the record and resets the career.
			record.close();
			initCareer();
		}
	}


	/**
	 * Does nothing until initCareer has filled the level slots. An IOException is swallowed, so
	 * the caller gets no sign that the save failed.
	 */
	public static void saveCareer()
	{

		if ((levels == null) || (levels[0] == null)) {
			return;
		}
		RecordStorage record = null;
		DataOutputStream output = null;


		if ((record = RecordStorage.create("UserCareer")) == null) {
			return;
		}
		try
		{

			output = record.getDataOutput();
			output.writeInt(currentLevel);
			output.writeInt(totalPoints);
			for (int i = 0; i < 3; i++) {
				output.writeInt(unlockCounts[i]);
			}
			for (int i = 0; i < 10; i++) {
				output.writeInt(achievements[i]);
			}
			for (int i = 0; i < 45; i++)
			{

				output.writeInt(levels[i].bestScore);
				output.writeInt(levels[i].bestTimeMs);
				output.writeInt(levels[i].stars);
			}



			for (int i = 0; i < 3; i++)
			{

				for (int j = 0; j < 2; j++) {
					output.writeInt(survivalBests[i][j]);
				}
				for (int j = 0; j < 2; j++) {
					output.writeInt(timedBests[i][j]);
				}
				for (int j = 0; j < 2; j++) {
					output.writeInt(zenBests[i][j]);
				}
			}


			output.writeUTF(playerName);
			output.writeUTF(careerTitle);

			for (int i = 0; i < 3; i++)
			{

				for (int j = 0; j < 3; j++) {
					output.writeBoolean(levelUnlocked[i][j]);
				}
			}
			record.close();
		}
		catch (IOException e)
		{

		}
	}


	/**
	 * No cap is applied, so a large sum wraps around as int overflow.
	 */
	public static void addPoints(int points)
	{

		totalPoints += points;
	}


	public static void setCurrentLevel(int canteenIndex)
	{

		currentLevel = canteenIndex;
	}


	public static int getCurrentLevel()
	{

		return currentLevel;
	}


	/**
	 * Reads 50 value-then-time pairs, then a tail of nine ints and two floats. Only the first,
	 * second and fourth of those ints are kept, in powerupCounts. A missing resource returns
	 * early. A read failure is printed, and by then the tables may already be partly overwritten.
	 */
	public static void loadPowerups()
	{

		InputStream in = null;
		DataInputStream dataIn = null;
		try
		{
			if ((in = ResourceLoader.openResource("/Powerups.aaa")) == null) {
				return;
			}
			dataIn = new DataInputStream(in);
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 5; j++)
				{

					powerupValues[i][j] = dataIn.readInt();
					powerupTimes[i][j] = dataIn.readInt();
				}
			}

			powerupCounts[0] = dataIn.readInt();
			powerupCounts[1] = dataIn.readInt();
			dataIn.readInt();
			dataIn.readFloat();
			powerupCounts[2] = dataIn.readInt();
			dataIn.readInt();
			dataIn.readFloat();
			dataIn.readInt();
			dataIn.readInt();
			dataIn.readInt();
			dataIn.readInt();
			dataIn.close();

		}
		catch (Exception er)
		{
			System.out.println("Error reading GlobalParams.sts");

			er.printStackTrace();
		}

	}


	public static void setCurrentLevelMax()
	{

		currentLevel = 100;
	}


	public static void unlockAllLevels()
	{

		for (int i = 0; i < 3; i++)
		{

			for (int j = 0; j < 3; j++) {
				levelUnlocked[i][j] = true;
			}
		}
	}
}
