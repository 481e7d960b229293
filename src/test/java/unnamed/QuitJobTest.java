package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Job 8: quitting saves, the next start reads back. The game's classes are loaded anew for each
 * start, so its state is read through Emulator.get.
 */
public class QuitJobTest {

    @Test
    public void okEndsTheMidletAndTheNextStartReadsSettingsCareerAndAchievementsBack() {
        start(true);
        toMainMenu(false); // sound off: volume 0
        type("*100#"); // career level 100
        type("*203#"); // achievement 3
        keys(DOWN, DOWN, DOWN, DOWN, FIRE); // Quit
        awaitScreen("QuitDialog");
        key(LSOFT); // OK
        await("the MIDlet ended", SHORT, new Callable<Boolean>() {
            // The ended MIDlet clears Application.instance.
            public Boolean call() { return get("dormerix.system.Application.instance") == null; }
        });
        assertNotSame(cls("dormerix.system.Application"), MIDletBridge.getCurrentMIDlet().getClass());

        restart();
        // 0 before the save is read shows the classes are new ones.
        assertEquals("fresh classes", 0, get("Career.currentLevel"));
        awaitScreen("LanguageMenu", LONG);
        key(FIRE);
        awaitScreen("SoundPromptScreen");
        // 0 is the volume from the sound-off answer in toMainMenu(false).
        assertEquals("the volume read back", 0, get("SoundPlayer.volumeLevel"));
        key(RSOFT);
        awaitScreen("IntroScreen");
        key(FIRE);
        awaitScreen("MainMenu", LONG);
        assertEquals("the career read back", 100, get("Career.currentLevel"));
        assertTrue("the achievement read back", ((boolean[]) get("Achievements.unlocked"))[3]);
        // Achievement 4 was never unlocked, so not every flag reads true.
        assertFalse(((boolean[]) get("Achievements.unlocked"))[4]);
    }
}
