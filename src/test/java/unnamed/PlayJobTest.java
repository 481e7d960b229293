package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The play jobs on one start of the MIDlet: shooting and aiming, the pause menu, hide and show, the
 * ends of the survival, timed and zen games, and a career level won and lost. Each test enters its
 * game from the main menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayJobTest {

    @BeforeClass
    public static void boot() {
        // One start serves every test; each one reaches its game from the main menu.
        start(false);
        toMainMenu(false);
    }

    /** Job 5: a shot completing three of a colour clears them and scores; a tap aims at its point. */
    @Test
    public void a_aMatchingShotClearsAndScoresAndATapAimsAtItsPoint() {
        play(0);
        int score = LevelStats.score;
        int group = shootForMatch();
        // At least 10 points for each ball of the group; e.g. a group of 3 must add 30 or more.
        assertTrue("score " + score + " -> " + LevelStats.score, LevelStats.score - score >= 10 * group);
        assertTrue("the match counts as a combo", LevelStats.chainCount >= 1);
        assertTrue("the ball and its group gone, unless rows came in", cleared);

        // One tap on each side, so a wrong sign in the angle fails one of them.
        aimAt(360, 600); // right of the launcher
        aimAt(120, 600); // left of it
    }

    /** Job 6: resume goes on, restart reloads the level, main menu (after OK) returns to the menu. */
    @Test
    public void b_pauseMenuResumesRestartsAndQuitsToTheMainMenu() {
        play(0);
        // The pause button is in the bottom-right corner, 5 pixels in.
        tap(GameCore.screenWidth - 5, GameCore.screenHeight - 5); // the pause button
        awaitScreen("PauseMenu");
        assertTrue(GameEngine.paused);
        int time = LevelStats.timeElapsedMs;
        // No change in the clock over 300 ms shows the game stands still behind the menu.
        pause(300);
        assertEquals("the game stands still", time, LevelStats.timeElapsedMs);
        key(FIRE); // Resume
        // An empty screen name is the game itself, with no menu on top.
        awaitScreen("", LONG);
        // At least 200 ms past the paused time, and 1.5 s in all, so the clock runs again after
        // Resume.
        awaitTime(Math.max(time + 200, 1500));
        GameBoard board = GameEngine.currentLevel;
        key(RSOFT);
        awaitScreen("PauseMenu");
        keys(DOWN, FIRE); // Restart
        awaitScreen("", LONG);
        assertNotSame("a new board", board, GameEngine.currentLevel);
        assertTrue("the clock from 0", LevelStats.timeElapsedMs < 1000);
        // 4 is the in-play state, 3 the main menu.
        assertEquals(4, GameCore.state);

        key(RSOFT);
        keys(DOWN, DOWN, DOWN, FIRE); // Main menu
        awaitScreen("QuitToMenuDialog");
        key(LSOFT); // OK
        awaitScreen("MainMenu");
        assertEquals(3, GameCore.state);
    }

    /** Job 9: hiding the MIDlet in play opens the pause menu; showing it keeps the menu up. */
    @Test
    public void c_hidingInPlayOpensThePauseMenu() throws Exception {
        play(0);
        MIDletBridge.getMIDletAccess().pauseApp();
        assertTrue(GameCore.paused);
        awaitScreen("PauseMenu");
        // A frame already under way when the MIDlet was hidden may still move the clock, so it is
        // sampled only after that frame.
        pause(100); // a frame under way when the MIDlet was hidden
        int time = LevelStats.timeElapsedMs;
        pause(300);
        assertEquals(time, LevelStats.timeElapsedMs);
        // Showing the MIDlet again must not resume play: the pause menu stays until Resume.
        MIDletBridge.getMIDletAccess().startApp();
        assertFalse(GameCore.paused);
        pause(300);
        assertEquals("no play behind the menu", "PauseMenu", screenName());
        key(FIRE); // Resume
        awaitScreen("", LONG);
        awaitTime(time + 200);
    }

    /** Job 2: survival ends when the bar empties; the result shows the score; best score and time kept. */
    @Test
    public void d_survivalEndsWhenTheBarEmptiesAndKeepsTheBest() {
        play(0);
        shootForMatch();
        assertTrue(LevelStats.score > 0);
        // Lets at least a second of play pass before the end; e.g. at 400 ms in, it waits 600 ms
        // more.
        pause(1000 - Math.min(1000, LevelStats.timeElapsedMs));
        assertTrue(onGame(new Runnable() { // the bar near its end
            // Set on the game thread so no frame races the change; the small fill empties the bar
            // soon after.
            public void run() { set(SurvivalBar.class, GameEngine.survivalBar, "fillPercent", 0.5f); }
        }));
        awaitScreen("SurvivalResultScreen");
        assertTrue(GameEngine.survivalBar.isDepleted());
        String[][] rows = (String[][]) field(Screen.getCurrent(), "rows");
        assertEquals(GameCore.list.getString(0, "TID_USER_SCORE_SURVIVE"), rows[0][0]);
        // Numbers pass through the font's remap before display, so the expected text is remapped
        // too.
        assertEquals(GameCore.font.remap("" + LevelStats.score), rows[0][1]);
        // Survival in galaxy 1 keeps its best score at [0][0] and its time at [0][1].
        assertEquals(LevelStats.score, Career.survivalBests[0][0]);
        assertEquals(LevelStats.timeElapsedMs, Career.survivalBests[0][1]);
        // Row 2 shows the best score, which this run has just set.
        assertEquals(GameCore.font.remap("" + LevelStats.score), rows[2][1]);
        key(LSOFT);
        awaitScreen("GalaxyMenu");
    }

    /** Job 3: a timed game ends when its time runs out. */
    @Test
    public void e_timedGameEndsWhenTheTimeRunsOut() {
        play(1);
        assertTrue(GameEngine.isTimedMode());
        pause(500);
        assertEquals("time left, still in play", "", screenName());
        final int[] ran = new int[1];
        assertTrue(onGame(new Runnable() {
            public void run() {
                int left = LevelStats.timeLeftMs;
                // Frames run under the test's control: 60 + 90 = 150 ms must come off the time
                // left, none clipped.
                GameEngine.tick(60); // frames of 60 and 90 ms run in full
                GameEngine.tick(90);
                ran[0] = left - LevelStats.timeLeftMs;
                // 300 ms left makes the game run out within a few frames.
                LevelStats.timeLeftMs = 300;
            }
        }));
        assertEquals(150, ran[0]);
        awaitScreen("SurvivalResultScreen");
        assertTrue(LevelStats.timeLeftMs <= 0);
        // The end came from the clock, not from the stack passing row 10.
        assertTrue(GameEngine.currentLevel.stackHeight() <= 10);
    }

    /** Job 4: zen has no clock; it ends when the stack overflows. */
    @Test
    public void f_zenEndsWhenTheStackOverflows() {
        play(2);
        assertTrue(GameEngine.isZenMode());
        assertTrue(onGame(new Runnable() {
            // Zero time left would end a timed game; zen must ignore it.
            public void run() { LevelStats.timeLeftMs = 0; }
        }));
        pause(500);
        assertEquals("no end on time", "", screenName());
        await("an overflow", LONG, new Callable<Boolean>() {
            public Boolean call() {
                // Runs the rise timer out on each poll until the stack overflows.
                onGame(new Runnable() { // the 30 s rise timer, run out
                    // A static field, so no instance is given.
                    public void run() { set(GameBoard.class, null, "riseTimer", 30000); }
                });
                pause(150);
                return "SurvivalResultScreen".equals(screenName());
            }
        });
        assertTrue(GameEngine.currentLevel.stackHeight() > 10);
    }

    /** Job 12: the adventure row, AdventureGalaxyMenu, level select; a won level shows its stars and unlocks the next; a lost one offers retry. */
    @Test
    public void g_careerLevelWonShowsStarsAndUnlocksTheNextLostOffersRetry() {
        home();
        keys(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE); // adventure row
        awaitScreen("AdventureGalaxyMenu");
        key(RIGHT);
        assertFalse("galaxy 2 locked", Screen.getCurrent().findButton(Screen.BUTTON_BACK).active);
        // On a locked galaxy neither FIRE nor LSOFT may leave the screen.
        keys(FIRE, LSOFT);
        pause(100);
        assertEquals("a locked galaxy opens no level", "AdventureGalaxyMenu", screenName());
        key(LEFT);
        key(LSOFT);
        awaitScreen("LevelSelectScreen");
        key(RIGHT);
        assertFalse("level 2 locked", Screen.getCurrent().findButton(Screen.BUTTON_BACK).active);
        key(LEFT);
        assertTrue("level 1 open", Screen.getCurrent().findButton(Screen.BUTTON_BACK).active);
        key(LSOFT);
        awaitScreen("", LONG);
        // Mode -1 is a career level; levelIndex counts from 1.
        assertEquals(-1, GameEngine.mode);
        assertEquals(1, GameEngine.levelIndex);

        assertTrue(onGame(new Runnable() { // the level down to a pair of the launcher's colour
            public void run() {
                emptyBoard();
                // Two cells of the launcher's colour: the next shot makes three and leaves the
                // board empty.
                GameEngine.currentLevel.cells[4][0] = GameEngine.currentLevel.cells[5][0] = GameEngine.turret.Color;
                // Offset -1 means no map rows are left to come in, so an empty board wins the
                // level.
                GameEngine.currentLevel.scenario.offset = -1;
            }
        }));
        shootForMatch(); // the last shot
        awaitScreen("LevelCompleteScreen");
        // Level 1 is stored at index 0.
        int stars = Career.levels[0].stars;
        assertTrue(stars >= 1);
        assertEquals(1, Career.getCurrentLevel());
        key(LSOFT); // next
        awaitScreen("LevelSelectScreen");
        assertTrue("level 2 unlocked", Screen.getCurrent().findButton(Screen.BUTTON_BACK).active);
        key(LEFT); // level 1 shows its stars
        // Stars sit at quarter widths below the level icon; e.g. a 240 pixel wide screen puts them
        // at x 60, 120 and 180.
        int starY = GameCore.screenHeight / 4 + ((SpriteImage) field(Screen.getCurrent(), "levelIcon")).getHeight() / 2 + 8;
        for (int i = 1; i <= 3; i++)
            awaitPixel("star " + i + " of " + stars, i * GameCore.screenWidth / 4, starY,
                    colour(i <= stars ? MenuImages.levelStar : MenuImages.levelStarEmpty));

        key(LSOFT);
        awaitScreen("", LONG);
        assertTrue(onGame(new Runnable() { // a stack down to row 9, no three of a colour in it
            public void run() {
                emptyBoard();
                // Column 5, rows 0 to 9, alternates colours 1 and 2, so no shot below can clear
                // three.
                for (int row = 0; row < 10; row++) GameEngine.currentLevel.cells[5][row] = (char) (1 + row % 2);
            }
        }));
        awaitReady();
        Vector2 below = new Vector2();
        GameEngine.currentLevel.cellPosition(5, 10, below);
        // A ball landing in row 10 makes the stack too deep and loses the level.
        shoot(screenX(below.x), screenY(below.y)); // a shot that lands in row 10
        awaitScreen("ResultScreen");
        GameBoard lost = GameEngine.currentLevel;
        key(LSOFT); // retry
        awaitScreen("", LONG);
        assertNotSame(lost, GameEngine.currentLevel);
        assertTrue(GameEngine.currentLevel.stackHeight() <= 10);
        assertEquals(1, GameEngine.levelIndex);
    }

    // ---- helpers

    /** From the main menu into a game: row 0 survival, 1 timed, 2 zen (galaxy 1). */
    static void play(int row) {
        home();
        for (int i = 0; i < row; i++) key(DOWN);
        key(FIRE);
        awaitScreen("GalaxyMenu");
        // LSOFT starts the first galaxy without moving off it.
        key(LSOFT);
        awaitScreen("", LONG);
        assertEquals(4, GameCore.state);
    }

    /** Waits until the game's clock has reached ms. */
    static void awaitTime(final int ms) {
        await("game time " + ms, SHORT, new Callable<Boolean>() {
            public Boolean call() { return LevelStats.timeElapsedMs >= ms; }
        });
    }

    /**
     * Set by shootForMatch for test a: whether the group left the board, or rows came in so the
     * count cannot tell.
     */
    private static boolean cleared;

    /** Shoots until a shot joins its ball to two or more of its colour; returns the group size. */
    static int shootForMatch() {
        for (int shot = 0; shot < 12; shot++) {
            awaitReady();
            int[] target = matchTarget();
            if (target == null) { // another colour next time
                // A miss alternates sides of the launcher, at field x 340 and 140, so the next
                // shot brings a new colour.
                shoot(screenX(shot % 2 == 0 ? 340 : 140), screenY(500));
                continue;
            }
            GameBoard b = GameEngine.currentLevel;
            ScenarioLoader rows = b.scenario;
            int offset = rows.offset, cells = b.countCells();
            shoot(target[0], target[1]);
            // Cells after must be at most cells before + 1 - group; e.g. 30 cells and a group of 3
            // must leave 28 or fewer. A new scenario or offset means rows came in, and the count
            // no longer tells.
            cleared = b.countCells() <= cells + 1 - target[2] || rows != b.scenario || offset != rows.offset;
            return target[2];
        }
        fail("no matching shot in 12");
        return 0;
    }

    /** Taps a field point and checks the launcher turned to it. */
    static void aimAt(float fx, float fy) {
        awaitReady();
        shoot(screenX(fx), screenY(fy));
        // atan2 of (dx, launcher y - fy): 0 degrees points straight up, positive to the right.
        double expected = Math.toDegrees(Math.atan2(fx - GameEngine.turret.x, GameEngine.turret.y - fy));
        assertEquals("the launcher's angle after a tap at " + fx + "," + fy, expected, GameEngine.turret.angle, 2.0);
    }

    /** Empties the board and stops its scrolling (on the game thread). */
    static void emptyBoard() {
        for (char[] column : GameEngine.currentLevel.cells) java.util.Arrays.fill(column, (char) 0);
        set(GameBoard.class, GameEngine.currentLevel, "scrollOffset", 0f);
    }

    /** Screen coordinates of a point of the 480x800 play field. */
    static int screenX(float fx) {
        // Field units are scaled and offset to the canvas, then rounded to whole pixels.
        return Math.round(GameRenderer.offsetX + fx * GameEngine.scale);
    }

    static int screenY(float fy) {
        return Math.round(GameRenderer.offsetY + fy * GameEngine.scale);
    }

    /** Taps a screen point; waits until the ball it fires has landed and any match is cleared. */
    static void shoot(int x, int y) {
        final int balls = LevelStats.ballCount;
        tap(x, y);
        await("the ball landed", SHORT, new Callable<Boolean>() {
            public Boolean call() {
                // Landed means the ball count rose, the launcher holds no ball in flight and no
                // match is being cleared.
                return LevelStats.ballCount > balls && GameEngine.turret.Ball.isEmpty() && GameEngine.currentLevel.matchTimer == -1;
            }
        });
    }

    /** Waits for the launcher to be ready and the board to stand still. */
    static void awaitReady() {
        await("the launcher ready", SHORT, new Callable<Boolean>() {
            public Boolean call() {
                Vector2 p = new Vector2();
                GameEngine.currentLevel.cellPosition(0, 0, p);
                // The top row back at boardTop plus one radius, within 0.1, means the board has
                // stopped scrolling.
                return ((Character) field(GameEngine.turret, "state")) == 1 && !GameEngine.shotPending
                        && Math.abs(p.y - GameBoard.boardTop - GameBoard.ballRadius) < 0.1;
            }
        });
    }

    /**
     * A screen point to tap where the launcher's ball lands in an empty cell hanging only from the
     * row above, joining two or more of its colour, on a straight path clear of other balls; with
     * the group size. Null when the board has none.
     */
    static int[] matchTarget() {
        GameBoard b = GameEngine.currentLevel;
        Turret t = GameEngine.turret;
        char colour = t.Color;
        Vector2 e = new Vector2(), k = new Vector2();
        // Rows 10 up to 1, so deeper cells are tried first; row 0 is never a target.
        for (int row = 10; row >= 1; row--) {
            for (int col = 0; col < b.columns; col++) {
                if (b.cells[col][row] != 0) continue;
                boolean hangs = true;
                int above = 0;
                for (int d = 0; d < 6; d++) {
                    int c = GameBoard.neighborCol(col, row, d), r = GameBoard.neighborRow(row, d);
                    if (c < 0 || c >= b.columns || b.cells[c][r] == 0) continue;
                    // Only neighbours in directions 0 and 1 may be filled, and only with values 1
                    // to 6; any other filled neighbour rejects the cell.
                    if (d > 1 || b.cells[c][r] > 6) hangs = false;
                    above++;
                }
                if (!hangs || above == 0) continue;
                // groupSize counts the empty target too, so 3 means it touches two of the
                // launcher's colour.
                int group = groupSize(b, col, row, colour);
                if (group < 3) continue;
                b.cellPosition(col, row, e);
                int sx = screenX(e.x), sy = screenY(e.y);
                // The target is rounded to whole screen pixels and mapped back, so the path is
                // checked for the point the tap really gives.
                float tx = (sx - GameRenderer.offsetX) / GameEngine.scale, ty = (sy - GameRenderer.offsetY) / GameEngine.scale;
                double angle = Math.toDegrees(Math.atan2(tx - t.x, t.y - ty));
                // Beyond 75 degrees to either side the launcher keeps its angle, and the path is
                // judged from that angle.
                if (Math.abs(angle) >= 75) angle = t.angle; // the launcher keeps its angle then
                // 26 units ahead for a ball radius of 22, scaled to the real radius; negative, so
                // the muzzle lies above the launcher's centre.
                double muzzle = -26.0 * GameBoard.ballRadius / 22.0;
                double mx = t.x - muzzle * Math.sin(Math.toRadians(angle)), my = t.y + muzzle * Math.cos(Math.toRadians(angle));
                // The target must lie above the muzzle and within a slope of 0.8 across per unit
                // up; e.g. 100 units up allows 80 to either side.
                if (ty >= my || Math.abs(tx - mx) > 0.8 * (my - ty)) continue;
                boolean clear = true;
                for (int c = 0; c < b.columns && clear; c++) {
                    for (int r = 0; r < b.rows && clear; r++) {
                        // The target's own neighbours touch it by design, so only balls further
                        // off are checked against the path.
                        if (b.cells[c][r] == 0 || Math.abs(c - col) <= 1 && Math.abs(r - row) <= 1) continue;
                        b.cellPosition(c, r, k);
                        // Every other ball's centre must stay at least a diameter plus 3 units
                        // from the path.
                        clear = distance(k.x, k.y, mx, my, tx, ty) >= 2 * GameBoard.ballRadius + 3;
                    }
                }
                if (clear) return new int[] {sx, sy, group};
            }
        }
        return null;
    }

    /** The cells of the colour connected to (col, row), that cell counted. */
    static int groupSize(GameBoard b, int col, int row, char colour) {
        boolean[][] seen = new boolean[b.columns][b.rows];
        java.util.ArrayDeque<int[]> todo = new java.util.ArrayDeque<int[]>();
        todo.add(new int[] {col, row});
        // A cell is marked when queued, so none is queued or counted twice.
        seen[col][row] = true;
        int size = 0;
        while (!todo.isEmpty()) {
            int[] cell = todo.poll();
            size++;
            for (int d = 0; d < 6; d++) {
                int c = GameBoard.neighborCol(cell[0], cell[1], d), r = GameBoard.neighborRow(cell[1], d);
                // The start cell is empty, so it is counted without a colour check; only its
                // neighbours must match.
                if (c < 0 || r < 0 || c >= b.columns || r >= b.rows || seen[c][r] || b.cells[c][r] != colour) continue;
                seen[c][r] = true;
                todo.add(new int[] {c, r});
            }
        }
        return size;
    }

    /** Distance of point p from the segment a-b. */
    static double distance(double px, double py, double ax, double ay, double bx, double by) {
        double dx = bx - ax, dy = by - ay;
        double u = Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / (dx * dx + dy * dy)));
        // u is the foot of the perpendicular along a-b, clamped to 0..1 so a point past either end
        // measures to that end.
        return Math.hypot(ax + u * dx - px, ay + u * dy - py);
    }
}
