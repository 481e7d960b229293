package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.ui.EventDispatcher;

/**
 * The host of the job tests: MicroEmulator with no UI (a 240x320 device) running the real MIDlet
 * dormerix.system.Application in the JUnit JVM. Input goes through the host's display access; the
 * game is watched through its static fields, by polling with a timeout.
 */
final class Emulator {
    /** Timeouts: they only matter when a test fails, so they are generous for a busy machine. */
    static final long SHORT = 8000, LONG = 30000;
    /**
     * The codes are negative so they never clash with keypad characters, which are sent as their
     * char codes.
     */
    static final int LSOFT = -6, RSOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    /** URLs the MIDlet handed to platformRequest (the host answers false). */
    static final List<String> requests = new ArrayList<String>();
    static Common common;
    private static NoUiDisplayComponent component;
    private static J2SEDeviceDisplay display;
    private static ClassLoader loader;

    /**
     * Starts the emulator and the MIDlet. With isolated, each start loads the game's classes anew
     * (fresh statics, read through get); otherwise the test shares the game's classes.
     */
    static void start(boolean isolated, String... extra) {
        component = new NoUiDisplayComponent();
        final InputMethod input = new J2SEInputMethod();
        final FontManager fonts = new J2SEFontManager();
        EmulatorContext ctx = new EmulatorContext() {
            public DisplayComponent getDisplayComponent() { return component; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return display; }
            public FontManager getDeviceFontManager() { return fonts; }
            // Resources come through the MIDlet's own class, so an isolated loader finds them too.
            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
            // False tells the MIDlet it need not exit for the request.
            public boolean platformRequest(String url) { requests.add(url); return false; }
        };
        display = new J2SEDeviceDisplay(ctx);
        // Records are kept only in memory, so no run sees another run's saves.
        List<String> args = new ArrayList<String>(Arrays.asList("--rms", "memory", "--resizableDevice", "240", "320"));
        // The loader option must come first, with "relaxed" as its value right after it.
        args.add(0, isolated ? "--appclassloader" : "--usesystemclassloader");
        if (isolated) args.add(1, "relaxed");
        args.addAll(Arrays.asList(extra));
        // The MIDlet class comes after every option.
        args.add("dormerix.system.Application");
        common = new Common(ctx);
        common.initParams(args, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        restart();
    }

    /** Starts the MIDlet (again) in the running emulator. */
    static void restart() {
        common.initMIDlet(true);
        // Kept so that cls resolves names in the MIDlet's loader, which differs from the test's
        // when isolated.
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    /** Writes a jad-style properties file (lines "Name: value") for --propertiesjad. */
    static String propertiesFile(String text) throws Exception {
        // Every call overwrites the same file.
        File file = new File("target/job-test.jad");
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file.getAbsolutePath();
    }

    // ---- input

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key (LSOFT, FIRE, DOWN..., or a keypad character). */
    static void key(int code) {
        access().keyPressed(code);
        access().keyReleased(code);
        // Returns only after the game has taken the key from its queue.
        drained("keyEvents");
    }

    static void keys(int... codes) {
        for (int c : codes) key(c);
    }

    /** Types a cheat code such as "*101#" on the keypad. */
    static void type(String text) {
        for (char c : text.toCharArray()) key(c);
    }

    /** Presses and releases the pointer at a canvas point. */
    static void tap(int x, int y) {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        drained("pointerEvents");
    }

    /**
     * Waits until the host's event thread has passed the input to the canvas and the game thread
     * has handled it, and a little more for the next frame.
     */
    private static void drained(final String queue) {
        final AtomicBoolean passed = new AtomicBoolean();
        ((EventDispatcher) field(access().getDisplay(), "eventDispatcher")).put(new Runnable() {
            public void run() { passed.set(true); }
        });
        await("input passed on", SHORT, new Callable<Boolean>() {
            public Boolean call() { return passed.get(); }
        });
        await("input handled", SHORT, new Callable<Boolean>() {
            // Read through get, so the check works with isolated classes too.
            public Boolean call() { return ((java.util.Vector<?>) get("InputEventQueue." + queue)).isEmpty(); }
        });
        pause(30);
    }

    /** Taps the middle of a button of the current screen. */
    static void tapButton(int id) {
        MenuButton b = Screen.getCurrent().findButton(id);
        // The middle of the button: left 10, right 50, top 100 and bottom 120 give a tap at (30,
        // 110).
        tap((b.left + b.right) / 2, (b.top + b.bottom) / 2);
    }

    /** Turns the device: a display wider than tall, or back to 240x320. */
    static void landscape(boolean on) {
        Rectangle size = on ? new Rectangle(0, 0, 320, 240) : new Rectangle(0, 0, 240, 320);
        display.setDisplayRectangle(size);
        display.setDisplayPaintable(size);
        set(NoUiDisplayComponent.class, component, "displayImage", null); // the frame takes the new size
        access().sizeChanged();
        pause(100);
    }

    /** The frame the host painted last. */
    static BufferedImage frame() {
        return (BufferedImage) ((J2SEMutableImage) component.getDisplayImage()).getImage();
    }

    // ---- waiting

    static void pause(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    /** Polls the condition every 10 ms until it holds; fails after the timeout. */
    static void await(String what, long timeoutMs, Callable<Boolean> condition) {
        // The condition is always checked at least once. Exceptions count as not yet, and the last
        // one goes into the failure.
        long end = System.currentTimeMillis() + timeoutMs;
        Exception last = null;
        do {
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
            } catch (Exception e) {
                last = e;
            }
            pause(10);
        } while (System.currentTimeMillis() < end);
        // The failure names the screen and core state to show where the game stood.
        fail("timed out waiting for " + what + "; screen " + screenName() + ", state " + get("GameCore.state")
                + (last != null ? ", " + last : ""));
    }

    static void awaitScreen(String name) {
        awaitScreen(name, SHORT);
    }

    /** Waits until the current screen's class has this simple name ("" when no screen is up, in play). */
    static void awaitScreen(final String name, long timeoutMs) {
        await(name.length() == 0 ? "play" : name, timeoutMs, new Callable<Boolean>() {
            public Boolean call() { return name.equals(screenName()); }
        });
    }

    static String screenName() {
        // Read through get, so the current class is used even when isolated. No screen gives "".
        Object s = get("Screen.current");
        return s == null ? "" : s.getClass().getSimpleName();
    }

    /**
     * From the language menu (English, when no Glu-Locale is given) and the sound prompt (answered
     * on or off) through the intro and the loading to the main menu.
     */
    static void toMainMenu(boolean sound) {
        await("the language menu or the sound prompt", LONG, new Callable<Boolean>() {
            public Boolean call() { return screenName().matches("LanguageMenu|SoundPromptScreen"); }
        });
        if (screenName().equals("LanguageMenu")) key(FIRE);
        awaitScreen("SoundPromptScreen");
        // The left soft key answers sound on, the right one off.
        key(sound ? LSOFT : RSOFT);
        awaitScreen("IntroScreen");
        key(FIRE);
        // The loading may take a while, hence the long timeout.
        awaitScreen("MainMenu", LONG);
    }

    // ---- menus and the painted frame

    /** Back to the main menu from wherever the last test left the game. */
    static void home() {
        await("the main menu", SHORT, new Callable<Boolean>() {
            public Boolean call() {
                // Retried until the main menu is current, since onGame gives up when the game puts
                // up a screen of its own first.
                onGame(new Runnable() {
                    public void run() {
                        // State 3 goes with the main menu, as QuitToMenuDialog sets it too.
                        GameCore.state = 3;
                        Screen.setCurrent(new MainMenu());
                    }
                });
                return "MainMenu".equals(screenName());
            }
        });
    }

    /**
     * Opens the mode and menu rows of the main menu, at these rows, one by one from a new menu, and
     * checks what each opens: the survival, timed and zen galaxy menus, settings, quit, the
     * adventure screen named, achievements.
     */
    static void walkMainMenu(String adventure, int... rows) {
        String[] opens = {"GalaxyMenu", "GalaxyMenu", "GalaxyMenu", "OptionsScreen", "QuitDialog", adventure, "AchievementScreen"};
        for (int i = 0; i < opens.length; i++) {
            home();
            // Every row is reached by pressing DOWN from the top of a new menu.
            for (int down = 0; down < rows[i]; down++) key(DOWN);
            key(FIRE);
            awaitScreen(opens[i]);
            // The first three rows set mode types 2, 3 and 4 in that order.
            if (i < 3) assertEquals("the mode of row " + rows[i], 2 + i, GameEngine.modeType);
        }
        home();
    }

    /** The text of a menu row. */
    static String label(Screen menu, int row) {
        // Row buttons have ids counting up from 1000.
        return menu.findButton(1000 + row).label;
    }

    /** A pixel of the painted frame, as RRGGBB. */
    static int pixel(int x, int y) {
        // The alpha byte is dropped.
        return frame().getRGB(x, y) & 0xffffff;
    }

    /** Waits until the painted frame has this colour at (x, y). */
    static void awaitPixel(String what, final int x, final int y, final int rgb) {
        await(what + " (" + Integer.toHexString(rgb) + " at " + x + "," + y + ")", SHORT, new Callable<Boolean>() {
            public Boolean call() { return pixel(x, y) == rgb; }
        });
    }

    /** The colour in the middle of an image (the placeholders are one flat colour). */
    static int colour(SpriteImage image) {
        int[] rgb = new int[1];
        image.image.getRGB(rgb, 0, 1, image.getWidth() / 2, image.getHeight() / 2, 1, 1);
        return rgb[0] & 0xffffff;
    }

    // ---- the game's state through the MIDlet's own classes

    static Class<?> cls(String name) {
        try {
            // Names without a dot are taken from package unnamed. Initialising in the MIDlet's
            // loader runs the static setup there.
            return Class.forName((name.indexOf('.') < 0 ? "unnamed." : "") + name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a static field, e.g. "GameCore.state" (private ones too). */
    static Object get(String classField) {
        // Split at the last dot, so "dormerix.system.Application.x" names field x of that class.
        int dot = classField.lastIndexOf('.');
        return field(cls(classField.substring(0, dot)), null, classField.substring(dot + 1));
    }

    /** Reads a field of an object (private ones too). */
    static Object field(Object object, String name) {
        return field(object.getClass(), object, name);
    }

    private static Object field(Class<?> type, Object object, String name) {
        // Walks up the superclasses, so inherited private fields are found.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + type);
    }

    /** Sets a field (private ones too); object null for a static one. */
    static void set(Class<?> type, Object object, String name, Object value) {
        try {
            // Only the given type is searched, not its superclasses.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(object, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the action once on the game thread, between a world update and a frame's input: a
     * screen that runs it when drawn is made current, and the screen before it comes back unless
     * the action put up another. False when the game put up a screen of its own first.
     */
    static boolean onGame(final Runnable action) {
        final Screen before = Screen.getCurrent();
        final AtomicInteger phase = new AtomicInteger(); // 0 waiting, 1 running, 2 done
        final Screen hook = new Screen() {
            public void draw() {
            }

            public void update() {
                // Runs only while this hook is current and has not run, so a later update or a
                // replaced hook does nothing.
                if (Screen.getCurrent() != this || !phase.compareAndSet(0, 1)) return;
                // The earlier screen comes back before the action, so a screen the action sets
                // stays.
                Screen.setCurrent(before);
                action.run();
                phase.set(2);
            }
        };
        Screen.setCurrent(hook);
        await("the game thread", SHORT, new Callable<Boolean>() {
            public Boolean call() {
                Screen current = Screen.getCurrent();
                // Done, or the game replaced the hook before it ran.
                return phase.get() == 2 || phase.get() == 0 && current != hook;
            }
        });
        return phase.get() == 2;
    }
}
