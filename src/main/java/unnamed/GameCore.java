/*
 * Static hub of the game. initialize loads settings, save data, the font, the strings and launcher
 * properties. runFrame is then called once per frame to measure time, update and draw the level
 * (appData) and the current Screen, dispatch queued input and close finished screens. state
 * switches between menu (3) and in-game (4) work, and paused, time and gtime are shared by
 * runFrame, pause, resume and initialize. release saves the same data that initialize loads.
 */
package unnamed;

import dormerix.system.Application;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

public final class GameCore
{
    private static String pauseMessage = new String();

    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    // True when the device has pointer input.
    public static boolean started;
    public static boolean isReady = false;
    /**
     * initialize points font1 and font2 at the same font, so getFont(0), (1) and (2) all return
     * one object; any other number gives null.
     */
    public static BitmapFont font = null;
    private static BitmapFont font1 = null;
    private static BitmapFont font2 = null;
    public static StringTable list = null;
    public static SoundPlayer soundPlayer = new SoundPlayer();
    public static boolean langNotSet;
    public static int softkeyLeft = -6;
    public static int softkeyRight = -7;
    private static boolean scoreSubmitting = false;
    private static long scoreSubmitTic = 0L;
    public static boolean upsellEnabled = false;
    public static String upsellUrl = null;
    public static boolean demoEnabled = false;
    private static boolean safeExit = false;
    private static boolean soundLoaded = false;
    private static boolean exitPending = false;
    public static String demoUrl = null;
    public static int pendingSceneId = -1;
    public static int currentSceneId = -1;
    private static boolean showLanguageMenu = false;
    private static boolean firstRun = true;
    public static boolean paused = false;

    public static long getTimeMillis() { return System.currentTimeMillis(); }

    public static boolean isInMenu() { return state == 3; }

    public static BitmapFont getFont(int num) {
        switch (num) {
            case 0: return font;
            case 1: return font1;
            case 2: return font2;
        }
        return null;
    }

    public static GameSession getAppData() { return appData; }

    public static boolean isLandscape() {
        // True when the canvas is wider than tall. It is read from the canvas, since runFrame swaps
        // width and height while it draws the landscape notice.
        Displayable canvas = (Displayable)Application.canvas;
        return canvas.getWidth() > canvas.getHeight();
    }

    public static void showMenu() {
        PauseMenu pauseDialog = new PauseMenu();
        // With a null parent, closing the pause menu leaves no screen current, so runFrame sends
        // input back to appData.
        pauseDialog.setParent(null);
        Screen.setCurrent(pauseDialog);
    }

    public static void resetToStart() {
        state = 3;
        Screen.setCurrent(new MainMenu());
    }

    public static void showSoundPrompt() { Screen.setCurrent(new SoundPromptScreen(
            list.getString(OptionsScreen.languageIndex, "GAME_TITLE"),
            list.getString(OptionsScreen.languageIndex, "TID_ENABLE_SOUND"),
            -15001317, "/sndTube", 4, 100L)); }

    public static void showStartScreen() {
        Screen.setCurrent(new SplashScreen());
    }

    public static void initialize() {
        // The first call does the full start-up. Later calls only mark the canvas visible, resume
        // music if the canvas was not active, and clear the active flag. paused is cleared in both
        // cases.
        if(firstRun) {
            font = new BitmapFont();
            font.load("/font.txt");
            font1 = font;
            font2 = font;
            // A fixed seed gives the same random sequence on every start.
            random.setSeed(10000000L);
            SpriteImage.resetFrameCounts(0, 0);

            // Settings load before the locale code, so the locale can overwrite languageIndex.
            // Career.loadCareer runs before Career.initCareer.
            OptionsScreen.loadSettings();
            Career.loadCareer();
            Career.initCareer();
            Achievements.load();

            soundPlayer.checkMixingSupport();

            String lang = Application.getInstance().getProperty("Glu-Locale",
                    "NULL");

            // A missing locale property shows the language menu instead of the sound prompt. A
            // present but unrecognised code keeps index 0, the same index as "en".
            if (lang.compareTo("NULL") == 0) {
                langNotSet = true;
                showLanguageMenu = true;
            } else {
                langNotSet = false;
                showLanguageMenu = false;
                OptionsScreen.languageIndex = 0;
                if (lang.compareTo("en") == 0)
                    OptionsScreen.languageIndex = 0;
                if (lang.compareTo("fr") == 0)
                    OptionsScreen.languageIndex = 4;
                if (lang.compareTo("de") == 0)
                    OptionsScreen.languageIndex = 1;
                if (lang.compareTo("it") == 0)
                    OptionsScreen.languageIndex = 3;
                if (lang.compareTo("es") == 0)
                    OptionsScreen.languageIndex = 2;
                if (lang.compareTo("pt") == 0)
                    OptionsScreen.languageIndex = 5;
            }

            // The string table is loaded with the index chosen just above.
            list = StringTable.load("/gameTexts.EEE", OptionsScreen.languageIndex);

            upsellEnabled = Application.getInstance().getBooleanProperty(
                    "Glu-Upsell-Enabled", false);
            if(upsellEnabled) {
                upsellUrl = Application.getInstance().getProperty(
                        "Glu-Upsell-URL", null);
                // Upsell stays on only when a URL is also given. The demo settings below follow
                // the same rule.
                if(upsellUrl == null)
                    upsellEnabled = false;
            }

            demoEnabled = Application.getInstance().getBooleanProperty(
                    "Glu-Demo-Enabled", false);
            if(demoEnabled) {
                demoUrl = Application.getInstance().getProperty(
                        "Glu-Demo-URL", null);
                if( demoUrl == null )
                    demoEnabled = false;
            }

            MenuImages.loadImages();

            // runFrame's first frame resets time and gtime again.
            time = System.currentTimeMillis();
            gtime = 0L;
            running = true;
            firstRun = false;
            if (showLanguageMenu)
                Screen.setCurrent(new LanguageMenu());
            else
                showSoundPrompt();
        }
        else {
            Application.canvas.visible = true;
            if(soundPlayer != null && !Application.canvas.active)
                soundPlayer.resumeMusic();
            Application.canvas.active = false;
        }

        paused = false;
    }

    public static int loadApplication() {
        appData = new LevelLoader();
        // On failure it returns 0 and leaves state unchanged. On success the game starts in the
        // menu state.
        if (appData.init() == 0)
            return 0;
        else {
            System.out.println("ApplicationData.loadApp()... OK");
            state = 3;
            return 1;
        }
    }

    public static boolean isLeftHeld() {
        return Application.canvas.isLeftHeld();
    }

    public static boolean isRightHeld() {
        return Application.canvas.isRightHeld();
    }

    public static boolean isUpHeld() {
        return Application.canvas.isUpHeld();
    }

    public static boolean isDownHeld() {
        return Application.canvas.isDownHeld();
    }

    public static void pause() { paused = true; }

    public static void playMusic() {
        if (!OptionsScreen.soundEnabled)
            return;
        if (isInMenu()) {
            soundPlayer.playMusic("/mainmenu.mid");
            return;
        }
        // Only levels 1 to 3 have tracks; any other level starts no music.
        switch (GameEngine.levelNumber) {
            case 1:
                soundPlayer.playMusic("/galaxy_1.mid");
                break;

            case 2:
                soundPlayer.playMusic("/galaxy_2.mid");
                break;

            case 3:
                soundPlayer.playMusic("/galaxy_3.mid");
                break;
        }
    }

    public static void resume() {
        paused = false;
        // Music restarts only after initialize has run; before that, resume only clears paused.
        if (!firstRun)
            playMusic();
    }

    public static void release() {
        // Saves the data that initialize loaded, in the same order, then frees the sounds.
        OptionsScreen.saveSettings();
        Career.saveCareer();
        Achievements.save();
        if (soundPlayer != null)
            soundPlayer.releaseAll();
    }

    public static void stop() { running = false; }

    private static boolean firstFrame = true;

    private static long time;

    private static long gtime;

    /**
     * Last frame step in milliseconds, 0 to 100.
     */
    public static int dtime;

    /**
     * 3 is the menu state tested by isInMenu. runFrame updates and draws appData only while state
     * is 4.
     */
    public static int state = 3;

    public static Random random = new Random();

    public static boolean running = false;

    public static GameSession appData;

    private static long starttime = 0L;

    /**
     * Frames counted since starttime. fps keeps the count from the last window of at least one
     * second.
     */
    private static int frameCounter = 0;

    public static int fps = 0;

    /**
     * Lines of the landscape notice, wrapped again on every landscape frame.
     */
    private static Vector landscapeLines = new Vector();

    public static void runFrame() {

        width = ((Displayable)Application.canvas).getWidth();
        height = ((Displayable)Application.canvas).getHeight();
        // Queued input is dropped while the device is turned, so those events are never handled in
        // portrait.
        if (isLandscape()) {
            InputEventQueue.clearKeyEvents();
            InputEventQueue.clearPointerEvents();
            /** draw the "no landscape" notice in the turned coordinates */
            height = ((Displayable)Application.canvas).getWidth();
            width = ((Displayable)Application.canvas).getHeight();
            // Outside the menu state with no screen open, the pause menu is made current, so it is
            // showing when portrait returns.
            if (state != 3 && Screen.getCurrent() == null)
                showMenu();
            Painter2.setColor(0);
            Painter2.setClip(0, 0, height, width);
            Painter2.fillRect(0, 0, height, width);
            String text = list.getString(OptionsScreen.languageIndex, "ID_NO_LANDSCAPE");
            landscapeLines = TextUtil.wrapText(text, font.remap("+"), height, 0);
            int centerX = height / 2;
            int centerY = width / 2;
            int lineHeight = font.getLineHeight();
            for (int line = 0; line < landscapeLines.size(); line++)
                TextUtil.drawText((String) landscapeLines.elementAt(line),
                        centerX, lineHeight * line + centerY, 17, 0);
            Painter2.flushCanvas();
            // Returns before the timing code, so time is not advanced. The first portrait frame's
            // step is then held to 100 ms by the cap below.
            return;
        } else {
            frameCounter++;
            // e.g. 28 frames counted once 1000 ms have passed sets fps to 28 and restarts the
            // count.
            if (System.currentTimeMillis() - starttime >= 1000L) {
                fps = frameCounter;
                starttime = System.currentTimeMillis();
                frameCounter = 0;
            }
            long now;
            long elapsed;
            if (firstFrame) {
                // The first update gets a 0 ms step rather than the gap since initialize.
                firstFrame = false;
                gtime = 0L;
                time = System.currentTimeMillis();
                now = time;
                elapsed = now - time;
            } else {
                now = System.currentTimeMillis();
                elapsed = now - time;
                /** frame step is capped at 100 ms */
                if (elapsed > 100L)
                    elapsed = 100L;
            }
            // e.g. a 250 ms stall gives dtime 100 and advanceTime(0.1F).
            dtime = (int) elapsed;

            gtime += elapsed;
            time = now;
            if (!paused) {
                if (!paused) {
                    // The level updates before the screen. The level is also drawn before the
                    // screen, so the screen appears on top, followed by the debug overlay and one
                    // flush.
                    if (state == 4)
                        appData.update((int) elapsed);

                    // resetLayout and onEnter run on every frame before advanceTime, so the screen
                    // layout is recomputed each frame.
                    if (Screen.getCurrent() != null) {
                        Screen.getCurrent().resetLayout();
                        Screen.getCurrent().onEnter();
                        Screen.getCurrent().advanceTime(elapsed / 1000F);
                    }
                    if (state == 4)
                        appData.draw();

                    if (Screen.getCurrent() != null) {
                        Screen.getCurrent().render();
                    }
                    DebugKeys.drawDebugOverlay();
                    Painter2.flushCanvas();
                } else {
                    time = System.currentTimeMillis();
                    gtime = 0L;

                    if (Screen.getCurrent() != null) {
                        Screen.getCurrent().resetLayout();
                        Screen.getCurrent().onEnter();
                        Screen.getCurrent().advanceTime(elapsed / 1000F);
                    }
                    if (Screen.getCurrent() != null) {
                        Screen.getCurrent().render();
                    }

                    if (pauseMessage != null && pauseMessage.length() > 0)
                        TextUtil
                                .drawText(pauseMessage, width >> 1, height >> 1, 3, 0);

                    Painter2.flushCanvas();
                }
            } else {
                // While paused nothing is drawn. time is moved forward so the step after resume
                // does not include the pause.
                time = System.currentTimeMillis();
                gtime = 0L;
            }

            ArcMath keyevent;
            // Each event is peeked, handled, then removed by the loop's update step. The current
            // screen gets it first. appData gets it only when no screen is current, and only if
            // the event was not handled.
            for (; (keyevent = InputEventQueue.pollKeyEvent(false)) != null; InputEventQueue
                    .removeKeyEvent()) {
                boolean handled = false;
                if (Screen.getCurrent() != null)
                    handled = Screen.getCurrent().handleKey(keyevent);

                if (!handled && appData != null && Screen.getCurrent() == null)
                    appData.onKey(keyevent);
            }

            PointerEvent pointerEvent;
            for (; (pointerEvent = InputEventQueue.pollPointerEvent(false)) != null; InputEventQueue
                    .removePointerEvent()) {
                boolean handled = false;
                if (Screen.getCurrent() != null)
                    handled = Screen.getCurrent().handlePointer(pointerEvent);

                if (!handled && appData != null && Screen.getCurrent() == null)
                    appData.onPointer(pointerEvent);

            }
            // A screen whose isActive returns true is replaced by its parent. If that parent is
            // null, no screen is current and input goes to appData.
            if (Screen.getCurrent() != null && Screen.getCurrent().isActive()) {
                Screen next = Screen.getCurrent().getParent();
                Screen.setCurrent(next);
                if (next != null) {
                    next.resetSelection();
                }
            }
        }
    }
}
