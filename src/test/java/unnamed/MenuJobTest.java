/*
 * Drives one run of the MIDlet through its menu screens with the key, tap and screen-wait helpers
 * from Emulator, then asserts on the game's static state and on sampled pixels. The tests share
 * that single run, so the name-ascending method order is needed: the first test chooses German and
 * reaches the main menu, and every later test starts from home(). The settings test changes the
 * language and wipes the progress that the cheat-code test sets. The landscape test turns the
 * canvas and always turns it back.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The menu jobs on one start of the MIDlet: the start itself, settings, cheat codes, the
 * achievements screen and the landscape notice. Each test after the first begins at the main menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobTest {

    @BeforeClass
    public static void boot() {
        // A single start serves the whole class, so each test inherits whatever language, career
        // and achievements the earlier tests left.
        start(false);
    }

    /** Job 1: language menu, sound prompt, intro, loading, main menu, in the language chosen. */
    @Test
    public void a_startGoesFromTheLanguageMenuAndSoundPromptThroughIntroAndLoadingToTheMainMenu() {
        awaitScreen("LanguageMenu", LONG);
        String[] languages = {"TID_ENGLISH", "TID_GERMAN", "TID_SPANISH", "TID_ITALIAN", "TID_FRENCH"};
        // Each row of the language menu must show that language's name from table 0, so the menu
        // reads in English before any choice is made.
        for (int row = 0; row < languages.length; row++)
            assertEquals(GameCore.list.getString(0, languages[row]), label(Screen.getCurrent(), row));
        // Keeping the English table lets the test show later that the prompt text really changed
        // after the switch to German.
        StringTable english = GameCore.list;
        tapButton(1001); // German
        awaitScreen("SoundPromptScreen");
        // Index 1 is German, in the same order as the languages array above.
        assertEquals(1, OptionsScreen.languageIndex);
        String prompt = GameCore.list.getString(1, "TID_ENABLE_SOUND");
        assertFalse(prompt.equals(english.getString(0, "TID_ENABLE_SOUND")));
        assertEquals(prompt, ((java.util.Vector<?>) field(Screen.getCurrent(), "labels")).elementAt(0));
        // The game data stays null until the prompt is answered, so loading has to come after the
        // sound choice.
        assertNull("nothing loaded before the prompt is answered", GameCore.appData);
        key(LSOFT); // yes
        awaitScreen("IntroScreen");
        assertTrue(OptionsScreen.soundEnabled);
        pause(500);
        // After half a second the intro is still up, which shows it waits for a key and does not
        // time out on its own.
        assertEquals("the intro waits for a key", "IntroScreen", screenName());
        key(FIRE);
        awaitScreen("SplashScreen");
        await("the game data loaded", SHORT, new Callable<Boolean>() {
            public Boolean call() { return GameCore.appData != null; }
        });
        awaitScreen("MainMenu", LONG);
        // The game reaches state 3 only once it has got to the main menu.
        assertEquals(3, GameCore.state);
        assertEquals(GameCore.list.getString(1, "TID_SURVIVAL"), label(Screen.getCurrent(), 0));
        // The pixel at (5, 200) should be the menu background's colour once the menu has painted.
        awaitPixel("the menu background painted", 5, 200, colour(MenuImages.menuBackground));
    }

    /** Job 7: sound toggle, language change, reset data after OK. */
    @Test
    public void b_settingsToggleSoundChangeTheLanguageAndResetTheData() {
        home();
        // The options entry is three rows below the first main-menu row.
        keys(DOWN, DOWN, DOWN, FIRE);
        awaitScreen("OptionsScreen");
        OptionsScreen options = (OptionsScreen) Screen.getCurrent();
        // The German table is kept so the test can check later that the language cycle comes back
        // to the same strings.
        StringTable german = GameCore.list;

        key(FIRE); // sound row
        assertFalse(OptionsScreen.soundEnabled);
        assertFalse(GameCore.soundPlayer.isEnabled());
        assertEquals(german.getString(1, "TID_OPTIONS_SOUND_OFF"), label(options, 0));
        // A second press turns the sound back on, leaving it as it was for the later tests.
        key(FIRE);
        assertTrue(OptionsScreen.soundEnabled);
        assertEquals(german.getString(1, "TID_OPTIONS_SOUND_ON"), label(options, 0));

        // The language row is three rows below sound, and each FIRE moves to the next language
        // index.
        keys(DOWN, DOWN, DOWN, FIRE); // language row: German (chosen at the start) -> Spanish
        assertEquals(2, OptionsScreen.languageIndex);
        assertEquals(2, StringTable.loadedTableId);
        assertNotSame(german, GameCore.list);
        // The language label joins the table's language caption with the language name, both taken
        // from the Spanish table.
        String spanish = GameCore.list.getString(2, "TID_ID_LANGUAGE") + GameCore.list.getString(2, "TID_SPANISH");
        assertEquals(spanish, label(options, 3));
        assertFalse(spanish.equals(german.getString(1, "TID_ID_LANGUAGE") + german.getString(1, "TID_SPANISH")));
        assertEquals(GameCore.list.getString(2, "TID_HELP"), label(options, 1));
        assertFalse(german.getString(1, "TID_HELP").equals(label(options, 1)));
        // The indices run 2 → 3 → 4 → 0 → 1, so the cycle wraps from French to English and ends
        // back on German.
        keys(FIRE, FIRE, FIRE, FIRE); // Italian, French, English, back to German
        assertEquals(1, OptionsScreen.languageIndex);
        assertEquals(german.getString(1, "TID_HELP"), label(options, 1));

        // *100# sets the career level to 100 and *207# unlocks achievement 7, giving the reset
        // something to clear.
        type("*100#");
        type("*207#");
        assertEquals(100, Career.getCurrentLevel());
        assertTrue(Achievements.isUnlocked(7));
        keys(DOWN, FIRE); // reset row
        awaitScreen("ResetProgressDialog");
        // While the dialog is open the level is still 100, so nothing is reset before the player
        // confirms.
        assertEquals("nothing is reset before OK", 100, Career.getCurrentLevel());
        key(LSOFT); // OK
        awaitScreen("OptionsScreen");
        assertEquals(0, Career.getCurrentLevel());
        assertFalse(Achievements.isUnlocked(7));
    }

    /** Job 11: *101# unlocks the galaxies, *2nn# an achievement. */
    @Test
    public void c_cheatCodesUnlockTheGalaxiesAndAnAchievement() {
        home();
        key(FIRE); // Survival
        awaitScreen("GalaxyMenu");
        GalaxyMenu galaxies = (GalaxyMenu) Screen.getCurrent();
        key(RIGHT); // galaxy 2
        // On this screen, the active flag of the button with id BUTTON_BACK tells whether the
        // selected galaxy can be played.
        assertFalse("galaxy 2 starts locked", galaxies.findButton(Screen.BUTTON_BACK).active);

        type("*101#");
        // The cheat unlocks every galaxy in every mode, which the loop checks cell by cell across
        // the 3 × 3 table.
        for (int mode = 0; mode < 3; mode++)
            for (int galaxy = 0; galaxy < 3; galaxy++)
                assertTrue(Career.levelUnlocked[mode][galaxy]);
        // The test moves away and back before reading the flag again.
        keys(LEFT, RIGHT); // away from galaxy 2 and back
        assertTrue("galaxy 2 can be played", galaxies.findButton(Screen.BUTTON_BACK).active);
        key(LEFT);

        assertFalse(Achievements.isUnlocked(5));
        // *205# is typed on the galaxy menu, so cheat codes are taken there as well as on the main
        // menu.
        type("*205#");
        assertTrue(Achievements.isUnlocked(5));
    }

    /** Job 13: paging wraps both ways; an unlocked achievement shows as unlocked. */
    @Test
    public void d_achievementsScreenPagesAroundAndShowsAnUnlockedOne() {
        home();
        // Achievement 3 is unlocked before the screen opens, so its badge should show as lit.
        type("*203#");
        // The achievements entry is six rows below the first main-menu row.
        keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE); // achievements row
        awaitScreen("AchievementScreen");
        AchievementScreen screen = (AchievementScreen) Screen.getCurrent();
        int badgeX = GameCore.screenWidth / 2, badgeY = GameCore.screenHeight / 2 - 32;
        // Element 0 of arrowImages serves as the lit badge and element 1 as the unlit one, and
        // their colours are compared at the badge point.
        SpriteImage on = (SpriteImage) ((Object[]) field(screen, "arrowImages"))[0];
        SpriteImage off = (SpriteImage) ((Object[]) field(screen, "arrowImages"))[1];
        assertEquals(0, get("AchievementScreen.achievementIndex"));
        key(LEFT);
        // Pressing LEFT on the first page wraps to index 13, the last one.
        assertEquals(13, get("AchievementScreen.achievementIndex"));
        key(RIGHT);
        assertEquals(0, get("AchievementScreen.achievementIndex"));
        keys(RIGHT, RIGHT);
        assertEquals(2, get("AchievementScreen.achievementIndex"));
        // Page 2 shows a locked achievement and page 3 the unlocked one, each checked by its pixel
        // colour.
        awaitPixel("a locked one", badgeX, badgeY, colour(off));
        key(RIGHT);
        assertEquals(3, get("AchievementScreen.achievementIndex"));
        awaitPixel("the unlocked one", badgeX, badgeY, colour(on));
    }

    /** Job 10: a canvas wider than tall shows the notice and takes no input. */
    @Test
    public void e_landscapeShowsTheNoticeAndTakesNoInput() {
        home();
        final MainMenu menu = (MainMenu) Screen.getCurrent();
        // The finally block always turns the canvas back, so a failure here cannot leave the later
        // tests in landscape.
        try {
            landscape(true);
            // The menu-background pixel going to 0 shows the notice has cleared the screen.
            awaitPixel("the notice clears the screen", 5, 200, 0);
            int lit = 0;
            // Counting non-black pixels over the top-left 240 × 240 area shows that text was
            // drawn, not just a blank screen.
            for (int x = 0; x < 240; x++)
                for (int y = 0; y < 240; y++)
                    if (pixel(x, y) != 0) lit++;
            assertTrue("the notice text is drawn", lit > 20);
            // Keys, a tap on button 1003 and a cheat code are all sent, and none of them may
            // change the selection, the achievements or the current screen.
            keys(DOWN, DOWN);
            tap(120, menu.findButton(1003).top + 5);
            type("*209#");
            assertFalse(Achievements.isUnlocked(9));
            assertEquals(0, menu.selectedIndex);
            assertSame(menu, Screen.getCurrent());
        } finally {
            landscape(false);
        }
        // Once the canvas is portrait again, the menu repaints and the next DOWN moves the
        // selection to index 1.
        awaitPixel("the menu again", 5, 200, colour(MenuImages.menuBackground));
        key(DOWN);
        assertEquals("input is taken again", 1, menu.selectedIndex);
    }
}
