/*
 * Checks GameBoard's rules on boards that UnitHost builds from rows of base-36 digits. It covers
 * which cells neighbour each other, where a dropped or top-reaching ball settles, and how matches,
 * falling cells, bombs, colour, fire, time and item balls change the board and LevelStats. It also
 * covers the career rule that clears the board once one colour is left. Each test reads the board
 * back with row, which gives the same digit strings UnitHost.board takes. One host serves the
 * whole class, and GameEngine.modeType is set back to 2 after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.UnitHost.board;
import static unnamed.UnitHost.shoot;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The hex board: neighbours, placing a ball, matches, floating cells and the special balls. */
public class BoardRulesTest {
    @BeforeClass
    public static void host() {
        UnitHost.initPlay();
    }

    @After
    public void careerModeTypeBack() {
        // The waiting-match test sets modeType to 4 and the career test sets it to 1; restoring 2
        // keeps the next test from running in their mode.
        GameEngine.modeType = 2;
    }

    /** Row r of the board as a string of base-36 digits, as UnitHost.board takes them. */
    private static String row(GameBoard b, int r) {
        StringBuilder s = new StringBuilder();
        for (int c = 0; c < b.columns; c++) {
            // Character.forDigit with radix 36 maps 0 to 9 to their digits and 10 and 11 to 'a'
            // and 'b', so a cell holding 11 reads as b.
            s.append(Character.forDigit(b.cells[c][r], 36));
        }
        return s.toString();
    }

    @Test
    public void neighboursAreTheSixCellsTouchingOnEvenAndOddRows() {
        GameBoard b = board(-1, null);
        Vector2 p = new Vector2(), q = new Vector2();
        // Rows 4 and 5 give one even and one odd row, so both neighbour patterns of the hex grid
        // are checked.
        for (int row = 4; row <= 5; row++) {
            b.cellPosition(4, row, p);
            Set<String> seen = new HashSet<String>();
            for (int dir = 0; dir < 6; dir++) {
                int c = GameBoard.neighborCol(4, row, dir), r = GameBoard.neighborRow(row, dir);
                b.cellPosition(c, r, q);
                // Touching balls have centres exactly two radii apart, so every neighbour must lie
                // at that distance, within 0.1.
                assertEquals("row " + row + " dir " + dir, 2 * GameBoard.ballRadius,
                        (float) Math.hypot(q.x - p.x, q.y - p.y), 0.1f);
                // Set.add returns false on a repeat, so the six directions must give six different
                // cells.
                assertTrue("row " + row + " dir " + dir + " repeats", seen.add(c + "," + r));
            }
        }
    }

    @Test
    public void aBallTakesTheFreeNeighbourOfTheHitCellNearestItsImpact() {
        GameBoard b = board(-1, null, "1000100000");
        Vector2 at = new Vector2();
        b.cellPosition(4, 1, at);
        // Dropped right on the free cell's centre, the ball takes (4,1) itself.
        b.dropAt((char) 3, at.x, at.y, 4, 0);
        assertEquals("1000100000", row(b, 0));
        assertEquals("0000300000", row(b, 1));
        // (4,1) is taken now: the same impact a little to the right goes to (5,0)
        b.dropAt((char) 2, at.x + 20, at.y, 4, 0);
        assertEquals("1000120000", row(b, 0));
        // at the left edge the cells off the board are never taken
        b.cellPosition(0, 0, at);
        // From 40 left and 40 below (0,0), the nearest spots are off the board, so the ball
        // settles in the free cell (0,1) instead.
        b.dropAt((char) 5, at.x - 40, at.y + 40, 0, 0);
        assertEquals("5000300000", row(b, 1));
        assertEquals(3, LevelStats.ballCount);
    }

    @Test
    public void aBallReachingTheTopTakesTheNearestFreeTopCell() {
        GameBoard b = board(-1, null, "0001000000");
        Vector2 at = new Vector2();
        b.cellPosition(3, 0, at);
        // 10 to the right of the taken (3,0), the nearest free top cell is (4,0).
        b.placeAtTop((char) 2, at.x + 10, at.y);
        assertEquals("0001200000", row(b, 0));
    }

    @Test
    public void aBallCrossingTheTopWallStopsWhereItsPathMeetsTheWall() {
        GameBoard b = board(-1, null);
        GameEngine.currentLevel = b;
        // The wall line is the board's top edge plus one radius, which is where a ball's centre
        // stops.
        float wall = GameBoard.boardTop + GameBoard.ballRadius;
        Ball ball = new Ball();
        ball.x = 240;
        ball.y = wall + 30;
        ball.setDirection(340, wall - 70); // up and right at 45 degrees
        ball.move(30); // 60 units, 42.4 of them upwards
        assertEquals("on the wall", wall, ball.y, 0.01f);
        assertEquals("30 up, so 30 across", 270, ball.x, 0.01f);
    }

    /** Rows that come in while a match waits move the waiting cell down with the rest. */
    @Test
    public void aMatchWaitingWhileTwoRowsComeInIsCheckedWhereItsCellMovedTo() throws Exception {
        GameEngine.modeType = 4;
        ScenarioLoader s = new ScenarioLoader();
        s.grid = new char[10][8];
        s.offset = 7;
        s.balls = new int[] {1};
        GameBoard b = board(0, s, "1100000000");
        Vector2 at = new Vector2();
        b.cellPosition(2, 0, at);
        // Row 0 already holds two 1s, so the 1 placed at (2,0) makes three and starts the match
        // delay instead of clearing at once.
        b.dropAt((char) 1, at.x, at.y, 1, 0);
        // riseTimer is private and static, so it is set by reflection; the next update then brings
        // rows in, and the assertion below expects two, moving the waiting match from row 0 to row
        // 2.
        Emulator.set(GameBoard.class, null, "riseTimer", 30000);
        b.update(30); // two new rows
        assertEquals("1110000000", row(b, 2));
        b.update(30); // the match delay ends
        assertEquals("0000000000", row(b, 2));
        // Three balls of colour 1 at 10 points each give 30, cleared at the row they moved to.
        assertEquals(30, LevelStats.score);
    }

    @Test
    public void threeConnectedOfAColourClearWhenTheMatchDelayEndsTwoDoNot() {
        GameBoard b = board(-1, null, "0000210000", "0000200000");
        Vector2 at = new Vector2();
        b.cellPosition(4, 2, at);
        // The third 2 goes to (4,2), making a column of 2s at (4,0), (4,1) and (4,2); right after
        // the drop they are still on the board.
        b.dropAt((char) 2, at.x, at.y, 4, 1);
        assertEquals("0000200000", row(b, 2));
        // 50 ms ends the match delay here; the 1 at (5,0) stays because nothing matches it.
        b.update(50);
        assertEquals("0000010000", row(b, 0));
        assertEquals("0000000000", row(b, 1));
        assertEquals("0000000000", row(b, 2));
        // The shot leaves a second 1 at (6,0), next to the first one; two of a colour stay on the
        // board.
        shoot(b, 1, 5, 0, 6, 0);
        assertEquals("0000011000", row(b, 0));
    }

    @Test
    public void cellsLeftWithoutHoldToTheTopRowDrop() {
        GameBoard b = board(-1, null, "0011000330", "0050000300", "0060000000");
        // Once the 1s leave row 0, the 5 and 6 below them have no chain of cells up to row 0, so
        // they fall too; the 3s still hang from (7,0) and (8,0).
        shoot(b, 1, 2, 0, 1, 0);
        assertEquals("0000000330", row(b, 0));
        assertEquals("0000000300", row(b, 1));
        assertEquals("0000000000", row(b, 2));
    }

    @Test
    public void aBombClearsItselfAndItsNeighboursAndSetsOffNeighbouringBombs() {
        GameBoard b = board(-1, null, "1111111111", "0002774050");
        shoot(b, 6, 4, 1, 4, 2);
        assertEquals("1111000111", row(b, 0));
        assertEquals("0000000050", row(b, 1));
        assertEquals("0000000000", row(b, 2));
        // 70 is seven balls at 10 each: three from row 0 and four from row 1.
        assertEquals("the seven balls around the bombs, no empty cell", 70, LevelStats.score);
    }

    @Test
    public void aColourBallPaintsItselfAndItsNeighboursInTheLaunchersColour() {
        GameBoard b = board(-1, null, "0000122000", "0003900000");
        // The colour ball takes the launcher's colour when it hits, here 5.
        GameEngine.turret.Color = 5;
        Vector2 at = new Vector2();
        b.cellPosition(4, 2, at);
        // After the drop at (4,2), cells (4,0), (5,0), (3,1), (4,1) and (4,2) all hold 5, while
        // (6,0) keeps its 2.
        b.dropAt((char) 6, at.x, at.y, 4, 1);
        assertEquals("0000552000", row(b, 0));
        assertEquals("0005500000", row(b, 1));
        assertEquals("0000500000", row(b, 2));
        // matchTimer stays at -1, so the five 5s now touching each other do not start a match.
        assertEquals("no match is started", -1, b.matchTimer);
    }

    /** The hit fire ball's row is cleared but for walls; nothing scores the empty cells then. */
    @Test
    public void aFireBallClearsItsRowButWallsAndScoresNoEmptyCell() {
        GameBoard b = board(-1, null, "1212121212", "0030ab0400");
        // The three balls cleared from row 1 add nothing to score or chainCount; only the b cell
        // stays.
        shoot(b, 6, 4, 1, 4, 2);
        assertEquals("1212121212", row(b, 0));
        assertEquals("00000b0000", row(b, 1));
        assertEquals("0000000000", row(b, 2));
        assertEquals("score", 0, LevelStats.score);
        assertEquals("combo", 0, LevelStats.chainCount);
    }

    @Test
    public void droppedTimeAndItemBallsGiveTimeAndItemsButNoPoints() {
        GameBoard b = board(-1, null, "1100000000", "8c00000000");
        // Starting from 1000 ms makes the bonus show: 5000 expected means 4000 ms were added.
        LevelStats.timeLeftMs = 1000;
        // Clearing the 1s drops the 8 and c from row 1; they bring time and an item, while the 30
        // points are only the three 1s at 10 each.
        shoot(b, 1, 1, 0, 2, 0);
        assertEquals("0000000000", row(b, 1));
        assertEquals(5000, LevelStats.timeLeftMs);
        assertEquals(1, LevelStats.itemCount);
        assertEquals("three balls destroyed", 30, LevelStats.score);
    }

    @Test
    public void inCareerPlayTheLastColourLeftClearsTheBoard() {
        GameEngine.modeType = 1;
        GameBoard b = board(-1, null, "3300224000");
        // With the 3s gone, 2s and a 4 remain, which is two colours, so the rest of the row stays.
        shoot(b, 3, 1, 0, 2, 0);
        assertEquals("two colours stay", "0000224000", row(b, 0));
        b = board(-1, null, "33002200b0");
        // Here only 2s and the b cell remain after the 3s go, and the whole row empties, b
        // included.
        shoot(b, 3, 1, 0, 2, 0);
        assertEquals("0000000000", row(b, 0));
    }
}
