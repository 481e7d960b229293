/*
 * Checks the scoring, combo, win, loss and star rules of GameBoard on boards built by UnitHost.
 * Each test sets cells, fires shots or asks getState, then reads the static counters in
 * LevelStats, Career.levels, Achievements and LevelCompleteScreen. All that state outlives a test,
 * so the setup before each one puts the play on levelNumber 1, levelIndex 1 and clears stars,
 * galaxy unlocks and achievements. The stars helper wins an empty career level with chosen goals
 * and stats, then returns what getState wrote into the level's Career slot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.UnitHost.board;
import static unnamed.UnitHost.shoot;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Points and combos (ScoreEventListener into LevelStats), the end of a level and its stars (Career). */
public class ScoringRulesTest {
    @BeforeClass
    public static void host() {
        // Runs once; the setup of every test indexes Career.levels, so initCareer comes before any
        // of it.
        UnitHost.initPlay();
        Career.initCareer();
    }

    @Before
    public void firstCareerLevel() {
        // With both at 1 the slot computed in stars is (1 - 1) * 15 + 1 - 1 = 0.
        GameEngine.levelNumber = GameEngine.levelIndex = 1;
        // Clears slots 0 to 44 so that star sums, such as the galaxy thresholds, start from zero
        // in each test.
        for (int i = 0; i < 45; i++) {
            Career.levels[i].stars = 0;
        }
        // Galaxy unlocks and achievements are static as well, so without this reset their checks
        // would see earlier tests' results.
        LevelCompleteScreen.unlockedGalaxy = 0;
        Achievements.reset();
    }

    /** A match of three with two of the colour ready at the left of the top row. */
    private static void match(GameBoard b, int colour) {
        // Cells are indexed [column][row]: this puts the colour in columns 0 and 1 of row 0, and
        // the shot settles in column 2 after hitting column 1, making three in a row. Those three
        // are destroyed, so the same cells can be refilled for the next match.
        b.cells[0][0] = b.cells[1][0] = (char) colour;
        shoot(b, colour, 1, 0, 2, 0);
    }

    @Test
    public void destroyedBallsScoreTenPerComboStepDroppedOnesTenPerStepReached() {
        // Row 0 has colour 1 in columns 2 and 3, and colours 5 and 6 hang below column 2 only.
        GameBoard b = board(-1, null, "0011000330", "0050000300", "0060000000");
        // The shot settles in column 1, so the 1s in columns 1 to 3 are destroyed and the two
        // balls below column 2 drop: 30 + 20 at combo step one.
        shoot(b, 1, 2, 0, 1, 0);
        assertEquals("3 destroyed x 10 + 2 dropped x 10", 50, LevelStats.score);
        assertEquals(1, LevelStats.chainCount);
        // Second match in a row: step two doubles the value to 20 a ball.
        match(b, 4);
        assertEquals("second in a row: 3 x 20", 110, LevelStats.score);
    }

    @Test
    public void theComboStopsGrowingAtFiveAndAShotWithoutMatchEndsIt() {
        GameBoard b = board(-1, null);
        for (int i = 1; i <= 6; i++) {
            match(b, 2);
        }
        int before = LevelStats.score;
        match(b, 2);
        // The seventh match scores 3 x 60 while chainCount reads 5, so the counter stops at 5 even
        // though the points per ball have reached 60.
        assertEquals("seventh in a row: 3 x 60", 180, LevelStats.score - before);
        assertEquals(5, LevelStats.chainCount);
        // A single 3 in column 5 plus the shot's 3 in column 6 make a pair, not a match, so the
        // run ends.
        b.cells[5][0] = 3;
        shoot(b, 3, 5, 0, 6, 0);
        assertEquals(0, LevelStats.chainCount);
        assertEquals(5, LevelStats.bestCombo);
        assertEquals(1, LevelStats.comboCount);
        before = LevelStats.score;
        // With the run reset, the next match is back at step one: 3 x 10.
        match(b, 4);
        assertEquals(30, LevelStats.score - before);
    }

    @Test
    public void fiveAndTenMatchesInARowUnlockTheComboAchievements() {
        GameBoard b = board(-1, null);
        // Achievement 2 must stay locked through the fourth match and be unlocked from the fifth
        // on.
        for (int i = 1; i <= 9; i++) {
            match(b, 2);
            assertEquals("achievement 2 after " + i, i >= 5, Achievements.isUnlocked(2));
        }
        b.cells[5][0] = 3;
        shoot(b, 3, 5, 0, 6, 0); // no match: the run ends
        // The nine earlier matches do not carry over into the new run; achievement 3 unlocks only
        // at the tenth match after the break.
        for (int i = 1; i <= 10; i++) {
            match(b, 2);
            assertEquals("achievement 3 after " + i + " more", i >= 10, Achievements.isUnlocked(3));
        }
    }

    @Test
    public void aCareerLevelIsWonWhenOnlyWallsAndNoMapRowsAreLeftLostPastTenRows() {
        // A one-column grid of ten rows leaves map rows to come while offset is 0; offset -1 marks
        // them used up, as UnitHost sets for career.
        ScenarioLoader s = new ScenarioLoader();
        s.grid = new char[10][1];
        s.balls = new int[] {1};
        // Only a wall (b) in column 3 of row 0; it does not keep the level from being won.
        GameBoard b = board(-1, s, "000b000000");
        s.offset = 0;
        assertEquals("a map row is left", 0, b.getState());
        s.offset = -1;
        b.cells[0][0] = 1;
        assertEquals("a ball is left", 0, b.getState());
        b.cells[0][0] = 0;
        // No ball and no map row is left, so state 1, a win, which the default goals of a new
        // ScenarioLoader turn into 3 stars for slot 0.
        assertEquals(1, b.getState());
        assertEquals(3, Career.levels[0].stars);
        // Fills rows 0 to 10 of column 0, which is eleven rows, so a ball sits past row ten and
        // the state becomes -1, a loss.
        for (int r = 0; r <= 10; r++) {
            b.cells[0][r] = 1;
        }
        assertEquals(-1, b.getState());
        // Survival (mode 0) over the default scenario, whose offset is 3: even an empty board
        // stays in play.
        b = board(0, null);
        assertEquals("survival is never won", 0, b.getState());
    }

    /** Stars of the won career level in play, from none, with the stats given; goals as in ScenarioLoader. */
    private static int stars(int[] goals, int items, int score, int seconds, int balls) {
        // With no map rows left and one ball colour, an empty board wins. Goals map per set:
        // seconds to A, balls to B, items to D, score to C, and the same with the 2 suffix for the
        // second set.
        ScenarioLoader s = new ScenarioLoader();
        s.offset = -1;
        s.balls = new int[] {1};
        s.thresholdA = goals[0];
        s.thresholdB = goals[1];
        s.thresholdD = goals[2];
        s.thresholdC = goals[3];
        s.thresholdA2 = goals[4];
        s.thresholdB2 = goals[5];
        s.thresholdD2 = goals[6];
        s.thresholdC2 = goals[7];
        // The stats are set after board, because board zeroes them.
        GameBoard b = board(-1, s);
        LevelStats.itemCount = items;
        LevelStats.score = score;
        LevelStats.timeElapsedMs = seconds * 1000;
        LevelStats.ballCount = balls;
        // The level's Career slot, with 15 per levelNumber: levelNumber 2 and levelIndex 7 give 15
        // + 6 = 21.
        int slot = (GameEngine.levelNumber - 1) * 15 + GameEngine.levelIndex - 1;
        // Cleared first, because a level keeps its best stars and an earlier result would hide
        // this one.
        Career.levels[slot].stars = 0;
        // getState judges the win and writes the slot's stars as it does so.
        assertEquals(1, b.getState());
        return Career.levels[slot].stars;
    }

    // goal sets: seconds, balls, items, score; met by 3 items, 800 points, 30 s and 10 balls
    private static final int[] FIRST = {60, 20, 2, 500, 0, 0, 0, 0}, SECOND = {0, 0, 0, 0, 40, 15, 3, 800},
            BOTH = {60, 20, 2, 500, 40, 15, 3, 800};

    @Test
    public void aWonLevelEarnsOneStarAndOneMorePerGoalSetMet() {
        // Both sets are met, equal values included: 3 items against 2 and 3, 800 points against
        // 500 and 800, 30 s against 60 and 40, 10 balls against 20 and 15.
        assertEquals(3, stars(BOTH, 3, 800, 30, 10));
        // No goal is met, so only the star for winning remains.
        assertEquals(1, stars(BOTH, 0, 0, 90, 30));
    }

    @Test
    public void missingOneGoalOfASetCostsThatSetsStar() {
        // Each set is tried alone with the other left at all zeros; the zero set still yields its
        // star, so one missed goal leaves 1 + 1 = 2.
        int[][] sets = {FIRST, SECOND};
        for (int[] set : sets) {
            String name = set == FIRST ? "first set, " : "second set, ";
            assertEquals(name + "items", 2, stars(set, 1, 800, 30, 10));
            assertEquals(name + "score", 2, stars(set, 3, 400, 30, 10));
            // 25 balls is over both ball goals, 20 and 15.
            assertEquals(name + "balls", 2, stars(set, 3, 800, 30, 25));
        }
    }

    @Test
    public void takingLongerThanATimeGoalCostsThatSetsStar() {
        // 90 s is past the 60 s goal; in the second set, 50 s is past 40 s.
        assertEquals("first set", 2, stars(FIRST, 3, 800, 90, 10));
        assertEquals("second set", 2, stars(SECOND, 3, 800, 50, 10));
    }

    @Test
    public void aLevelKeepsItsBestStars() {
        // Slot 0 already holds 3 stars; with the stats zeroed the score goal of 500 is missed, so
        // this win alone would earn fewer, yet the stored 3 must remain.
        Career.levels[0].stars = 3;
        ScenarioLoader s = new ScenarioLoader();
        s.offset = -1;
        s.balls = new int[] {1};
        s.thresholdC = 500;
        board(-1, s).getState();
        assertEquals(3, Career.levels[0].stars);
    }

    @Test
    public void aGalaxyOpensWhenTheCareersStarsFirstReachTwentyAndSixtyFive() {
        // Slots 1 to 6 at 3 stars make 18; winning slot 0 adds 3 for 21, crossing 20.
        for (int i = 1; i <= 6; i++) {
            Career.levels[i].stars = 3;
        }
        stars(BOTH, 3, 800, 30, 10);
        assertEquals("18 + 3 stars", 1, LevelCompleteScreen.unlockedGalaxy);
        LevelCompleteScreen.unlockedGalaxy = 0;
        // Slot 7 takes the total from 21 to 24; 20 was already passed, so no galaxy opens.
        GameEngine.levelIndex = 8;
        stars(BOTH, 3, 800, 30, 10);
        assertEquals("21 + 3 stars", 0, LevelCompleteScreen.unlockedGalaxy);
        // Slots 8 to 20 at 3 stars give 24 + 39 = 63; slot 21 (levelNumber 2, levelIndex 7) then
        // brings 66, crossing 65.
        for (int i = 8; i <= 20; i++) {
            Career.levels[i].stars = 3;
        }
        GameEngine.levelNumber = 2;
        GameEngine.levelIndex = 7;
        stars(BOTH, 3, 800, 30, 10);
        assertEquals("63 + 3 stars", 2, LevelCompleteScreen.unlockedGalaxy);
    }
}
