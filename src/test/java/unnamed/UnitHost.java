package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import dormerix.system.Application;

/**
 * Host of the rule tests: MicroEmulator with no MIDlet, record stores in memory, an Application so
 * that ResourceLoader works; test data written as classpath resources; a board as startLevel makes.
 */
final class UnitHost {
    private static Application app;

    /**
     * Runs once. Later calls reuse the same emulator and Application.
     */
    static synchronized void start() {
        if (app != null) {
            return;
        }
        final DisplayComponent display = new NoUiDisplayComponent();
        final InputMethod input = new J2SEInputMethod();
        final FontManager fonts = new J2SEFontManager();
        // Held in an array because the display needs the context, which returns the display.
        final DeviceDisplay[] deviceDisplay = new DeviceDisplay[1];
        EmulatorContext ctx = new EmulatorContext() {
            public DisplayComponent getDisplayComponent() { return display; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay[0]; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) { return UnitHost.class.getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        };
        deviceDisplay[0] = new J2SEDeviceDisplay(ctx);
        Common common = new Common(ctx);
        // Record stores are kept in memory, so no test leaves files behind.
        common.initParams(new ArrayList<String>(Arrays.asList("--usesystemclassloader", "--rms", "memory")),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        // Sets up the MIDlet context with no MIDlet to run.
        common.initMIDlet(true);
        app = new Application();
    }

    /** Writes the bytes as the classpath resource at path (e.g. "/unit/a.txt") and returns the path. */
    static String resource(String path, byte[] bytes) throws IOException {
        File file;
        try {
            // Written under the directory the test classes load from, so getResourceAsStream finds
            // it at path.
            file = new File(new File(UnitHost.class.getProtectionDomain().getCodeSource().getLocation().toURI()), path);
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        // Creates the folders in path, such as "unit".
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return path;
    }

    /** Loaded by {@link #stingy}'s class loader. */
    public static class Stingy extends Application {
    }

    /** Runs the action while ResourceLoader's streams give at most 3 bytes per read, skip or available. */
    static void stingy(Runnable action) throws Exception {
        ClassLoader loader = new ClassLoader(UnitHost.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Every other class is delegated, so game classes and their statics are shared
                // with the tests.
                if (!name.equals(Stingy.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                try {
                    // Read from the parent's class file, so this loader defines its own Stingy.
                    byte[] b = Files.readAllBytes(Paths.get(getParent().getResource(name.replace('.', '/') + ".class").toURI()));
                    return defineClass(name, b, 0, b.length);
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
            }

            public InputStream getResourceAsStream(String name) {
                InputStream in = super.getResourceAsStream(name);
                return in == null ? null : new FilterInputStream(in) {
                    // Never more than 3 bytes per call, so any reader assuming a full read comes
                    // up short.
                    public int read(byte[] b, int off, int len) throws IOException { return super.read(b, off, Math.min(len, 3)); }
                    public long skip(long n) throws IOException { return super.skip(Math.min(n, 3)); }
                    public int available() throws IOException { return Math.min(super.available(), 3); }
                };
            }
        };
        // Run first so that app exists for the finally to restore.
        start();
        // Constructing it replaces Application.instance for the action.
        loader.loadClass(Stingy.class.getName()).getConstructor().newInstance();
        try {
            action.run();
        } finally {
            Application.instance = app;
        }
    }

    /** What board events need: effect and particle pools, the random table, an empty text table and font. */
    static void initPlay() {
        start();
        HitEffect.loadFrames();
        ParticleSystem.initPool();
        RandomTable.initTable();
        GameCore.list = new StringTable();
        GameCore.font = new BitmapFont();
    }

    /**
     * A new board in the mode (negative: career) over the scenario (null: an empty one, exhausted in
     * career), the level stats reset, its cells from rows of base-36 digits (0 empty, a fire, b wall,
     * c item).
     */
    static GameBoard board(int mode, ScenarioLoader s, String... rows) {
        GameEngine.mode = mode;
        if (s == null) {
            s = new ScenarioLoader();
            s.grid = new char[10][4];
            // -1 leaves no map rows in career. Survival gets offset 3.
            s.offset = mode < 0 ? -1 : 3;
            s.balls = new int[] {1};
        }
        GameEngine.turret = new Turret();
        GameEngine.currentLevel = null;
        GameBoard b = new GameBoard(10, 15, new ScoreEventListener(), s);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length(); c++) {
                // Base-36 digits: 'a' is 10, 'b' 11, 'c' 12.
                b.cells[c][r] = (char) Character.digit(rows[r].charAt(c), 36);
            }
        }
        // Reset after the board is built, so every test starts its stats from zero.
        LevelStats.score = LevelStats.ballCount = LevelStats.itemCount = LevelStats.timeLeftMs = LevelStats.timeElapsedMs = 0;
        LevelStats.chainCount = LevelStats.bestCombo = LevelStats.comboCount = LevelStats.shotCount = 0;
        return b;
    }

    /** A ball of the colour hits cell (hitCol, hitRow) at the centre of cell (col, row); the match delay passes. */
    static void shoot(GameBoard b, int colour, int hitCol, int hitRow, int col, int row) {
        Vector2 at = new Vector2();
        b.cellPosition(col, row, at);
        b.dropAt((char) colour, at.x, at.y, hitCol, hitRow);
        // 50 ms covers the match delay, so the match and any drop are scored.
        b.update(50);
    }
}
