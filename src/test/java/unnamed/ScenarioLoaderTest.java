/*
 * Writes level maps as temporary resources through UnitHost and reads them back with
 * ScenarioLoader. The helpers build the lines: a ten-line header of goals and balls, then grid
 * rows of ten cells, with odd rows shifted one place. The tests check the career and mode formats,
 * the board built from a career map, and the shapes the loaders refuse, which return 0.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Level maps through ScenarioLoader: the career format, the mode format and their error branches. */
public class ScenarioLoaderTest {
    @BeforeClass
    public static void host() {
        // Each loader test needs the play host set up first, including the board that
        // UnitHost.board builds.
        UnitHost.initPlay();
    }

    /** A map resource of the lines, CR LF after each. */
    private static String map(String name, String... lines) throws Exception {
        return write(name, "\r\n", lines);
    }

    /** Line ends the loaders take: CR LF, and LF alone. */
    private static final String[] ENDINGS = {"\r\n", "\n"};

    /**
     * The lines are encoded as ISO-8859-1 bytes, and the path UnitHost.resource returns is the one
     * the loaders are given.
     */
    private static String write(String name, String ending, String[] lines) throws Exception {
        StringBuilder s = new StringBuilder();
        for (String line : lines) {
            s.append(line).append(ending);
        }
        return UnitHost.resource("/unit/" + name + ".txt", s.toString().getBytes("ISO-8859-1"));
    }

    /** A grid row of ten cells (base-36 digits): at even columns for an even row, odd for odd. */
    private static String cells(boolean odd, String digits) {
        StringBuilder s = new StringBuilder(odd ? " " : "");
        for (int c = 0; c < 10; c++) {
            // Each base-36 digit becomes the character at '0' plus its value, so 'a' (10) is
            // written as ':'. An even row is 19 characters long, and an odd row is 20 because of
            // its leading space.
            s.append((char) ('0' + Character.digit(digits.charAt(c), 36))).append(c < 9 ? " " : "");
        }
        return s.toString();
    }

    /**
     * The tests expect these ten header lines to become the eight thresholds in order, then the
     * balls {1, 4, 2}.
     */
    private static final String[] HEADER = {"60", "20", "2", "500", "40", "15", "3", "800", "3", "142"};

    private static String[] career(String... grid) {
        String[] lines = new String[HEADER.length + grid.length];
        System.arraycopy(HEADER, 0, lines, 0, HEADER.length);
        System.arraycopy(grid, 0, lines, HEADER.length, grid.length);
        return lines;
    }

    private static void assertRow(String digits, ScenarioLoader s, int line) {
        for (int c = 0; c < 10; c++) {
            assertEquals("line " + line + " column " + c, Character.digit(digits.charAt(c), 36), s.grid[c][line]);
        }
    }

    @Test
    public void aCareerMapGivesGoalsBallsAndCells() throws Exception {
        for (String ending : ENDINGS) {
            ScenarioLoader s = new ScenarioLoader();
            // Adding the ending's length to the name (career2, career1) gives each line ending its
            // own resource.
            assertEquals(1, s.loadScenario(write("career" + ending.length(), ending, career(cells(false, "1234567890"), cells(true, "0abc000006")))));
            assertEquals(60, s.thresholdA);
            assertEquals(20, s.thresholdB);
            assertEquals(2, s.thresholdD);
            assertEquals(500, s.thresholdC);
            assertEquals(40, s.thresholdA2);
            assertEquals(15, s.thresholdB2);
            assertEquals(3, s.thresholdD2);
            assertEquals(800, s.thresholdC2);
            assertArrayEquals(new int[] {1, 4, 2}, s.balls);
            assertRow("1234567890", s, 0);
            assertRow("0abc000006", s, 1);
        }
    }

    /** The board takes the map's rows from the last up: the first line ends on top, all are taken. */
    @Test
    public void aCareerBoardTakesEveryMapRowFirstLineOnTop() throws Exception {
        ScenarioLoader s = new ScenarioLoader();
        String[] grid = {"1000000001", "0200000020", "0030000300", "0004004000"};
        s.loadScenario(map("rows", career(cells(false, grid[0]), cells(true, grid[1]), cells(false, grid[2]), cells(true, grid[3]))));
        GameBoard b = UnitHost.board(-1, s);
        // Fifty 30 ms updates let the board take every map row, after which the offset has run
        // down to -1.
        for (int i = 0; i < 50; i++) {
            b.update(30);
        }
        assertEquals(-1, s.offset);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 10; c++) {
                assertEquals("row " + r + " column " + c, Character.digit(grid[r].charAt(c), 36), b.cells[c][r]);
            }
        }
    }

    @Test
    public void aModeMapIsAllCellsWithFixedBallsAndGoals() throws Exception {
        for (String ending : ENDINGS) {
            ScenarioLoader s = new ScenarioLoader();
            assertEquals(1, s.loadDefaultScenario(write("mode" + ending.length(), ending, new String[] {cells(false, "1111100000"), cells(true, "0000022222")})));
            assertRow("1111100000", s, 0);
            assertRow("0000022222", s, 1);
            // Two lines leave an offset of 1, which points at the second line, the one taken
            // first.
            assertEquals("the last line is taken first", 1, s.offset);
            assertArrayEquals(new int[] {1, 2, 3, 4, 5}, s.balls);
            assertEquals(10000000, s.thresholdA);
        }
        // A mode map with a single line is refused, because the line count is odd.
        assertEquals(0, new ScenarioLoader().loadDefaultScenario(map("modeodd", cells(false, "1111100000"))));
    }

    @Test
    public void badlyShapedMapsAreRefused() throws Exception {
        String even = cells(false, "1111111111"), odd = cells(true, "2222222222");
        assertEquals("absent", 0, new ScenarioLoader().loadScenario("/unit/absent.txt"));
        assertEquals("empty", 0, new ScenarioLoader().loadScenario(map("empty")));
        assertEquals("odd line count", 0, new ScenarioLoader().loadScenario(map("odd", career(even, odd, even))));
        ScenarioLoader s = new ScenarioLoader();
        // Cutting to 18 characters drops an even row's last cell, and rowCount stays 0 after the
        // load fails.
        assertEquals("short even row", 0, s.loadScenario(map("shorteven", career(even.substring(0, 18), odd))));
        assertEquals(0, s.rowCount);
        // Cutting to 19 characters drops an odd row's last cell.
        assertEquals("short odd row", 0, new ScenarioLoader().loadScenario(map("shortodd", career(even, odd.substring(0, 19)))));
    }
}
