/*
 * Checks Career's star and best-result thresholds for opening galaxies, its per-level bests, and
 * saving and loading the career. It also covers the level stats read from .lrs resources, the
 * achievement tiers for matches, play time and galaxies, and the saving of achievements and
 * settings. Before each test every record store is closed and deleted, and the career, the
 * achievements and GameEngine.mode are reset. Each test therefore starts with no saved data and
 * the values set by init.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Career stars and thresholds, achievements, and saving and loading them and the settings. */
public class CareerTest {
    @BeforeClass
    public static void host() {
        UnitHost.initPlay();
    }

    @Before
    public void fresh() throws Exception {
        // listRecordStores returns null when no store exists, which the loop condition allows for.
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            RecordStore store = RecordStore.openRecordStore(names[i], false);
            try {
                while (true) {
                    // An RMS store opened several times stays open until it is closed as many
                    // times. Closing until RecordStoreNotOpenException also undoes the open just
                    // above, and only a fully closed store can be deleted.
                    store.closeRecordStore(); // a failed load leaves its store open
                }
            } catch (RecordStoreNotOpenException e) {
                RecordStore.deleteRecordStore(names[i]);
            }
        }
        // In-memory state is reset after the stores go, so later loads find no record and start
        // from init values.
        Career.initCareer();
        Achievements.reset();
        // -1 is the mode in which Achievements counts matches; the match test shows that mode 0 is
        // not counted.
        GameEngine.mode = -1;
    }

    private static void stars(int total) {
        for (int i = 0; i < 45; i++) {
            // Hands out stars in level order, three each, until total runs out: for 20, levels 0
            // to 5 get 3, level 6 gets 2 and the rest 0. Math.max keeps later levels at 0 instead
            // of negative.
            Career.levels[i].stars = Math.max(0, Math.min(3, total - 3 * i));
        }
        assertEquals(total, Career.totalStars());
    }

    @Test
    public void galaxiesTwoAndThreeOpenAtTwentyAndSixtyFiveStars() {
        // isLevelUnlocked takes a galaxy index: 1, the second galaxy, needs 20 stars, so 19 keeps
        // it shut; 2 needs 65.
        stars(19);
        assertTrue(Career.isLevelUnlocked(0));
        assertFalse(Career.isLevelUnlocked(1));
        stars(20);
        assertTrue(Career.isLevelUnlocked(1));
        assertFalse(Career.isLevelUnlocked(2));
        stars(65);
        assertTrue(Career.isLevelUnlocked(2));
    }

    /** Survival galaxies: mode 2 by the longest survival (s), mode 3 and 4 by their best score. */
    @Test
    public void modeGalaxiesOpenWhenTheirBestReachesTheThreshold() {
        // The first galaxy of mode 2 needs nothing. Each other galaxy opens when its best equals
        // the threshold and stays shut one below it: 10000 for survival, 200 for timed, 400 for
        // zen.
        assertTrue(Career.meetsRequirement(2, 0));
        Career.survivalBests[0][1] = 9999;
        assertFalse(Career.meetsRequirement(2, 1));
        Career.survivalBests[0][1] = 10000;
        assertTrue(Career.meetsRequirement(2, 1));
        Career.timedBests[0][0] = 199;
        assertFalse(Career.meetsRequirement(3, 2));
        Career.timedBests[0][0] = 200;
        assertTrue(Career.meetsRequirement(3, 2));
        Career.zenBests[0][0] = 399;
        assertFalse(Career.meetsRequirement(4, 2));
        Career.zenBests[0][0] = 400;
        assertTrue(Career.meetsRequirement(4, 2));
    }

    @Test
    public void aLevelsBestTimeOnlyFallsAndBestScoreOnlyRises() {
        // 60000 is slower than 50000 and 800 is lower than 900, so neither second call changes the
        // stored best.
        Career.updateBestTime(3, 50000);
        Career.updateBestTime(3, 60000);
        Career.updateBestScore(3, 900);
        Career.updateBestScore(3, 800);
        assertEquals(50000, Career.levels[3].bestTimeMs);
        assertEquals(900, Career.levels[3].bestScore);
    }

    @Test
    public void theCareerComesBackAsLastSaved() {
        Career.levels[44].stars = 1;
        // Saved once with 1 star and again with 3, so loading must return the values of the last
        // save.
        Career.saveCareer();
        Career.levels[44].stars = 3;
        Career.levels[7].bestScore = 1234;
        Career.levels[7].bestTimeMs = 56000;
        Career.setCurrentLevel(8);
        Career.zenBests[2][1] = 77;
        Career.levelUnlocked[2][2] = true;
        Career.saveCareer();
        // initCareer clears memory before the load, so every value checked below has to come from
        // the record.
        Career.initCareer();
        Career.loadCareer();
        assertEquals(3, Career.levels[44].stars);
        assertEquals(1234, Career.levels[7].bestScore);
        assertEquals(56000, Career.levels[7].bestTimeMs);
        assertEquals(8, Career.getCurrentLevel());
        assertEquals(77, Career.zenBests[2][1]);
        assertTrue(Career.levelUnlocked[2][2]);
    }

    @Test
    public void noRecordKeepsTheCareerAShortOneResetsItAndNoneIsSavedBeforeInit() throws Exception {
        Career.setCurrentLevel(5);
        // With no UserCareer record yet, loadCareer leaves the current level at 5.
        Career.loadCareer();
        assertEquals("no record", 5, Career.getCurrentLevel());
        RecordStore store = RecordStore.openRecordStore("UserCareer", true);
        // A 6-byte record is too short for a career; loading it resets the current level to 0.
        store.addRecord(new byte[] {0, 0, 0, 9, 0, 0}, 0, 6);
        store.closeRecordStore();
        Career.loadCareer();
        assertEquals("short record", 0, Career.getCurrentLevel());
        // With an array of nulls, saveCareer writes nothing, and record 1 keeps its 6 bytes.
        Career.levels = new LevelProgress[45];
        Career.saveCareer();
        store = RecordStore.openRecordStore("UserCareer", false);
        assertEquals("left as it was", 6, store.getRecordSize(1));
        store.closeRecordStore();
    }

    /** A level's stats are the two ints ending its .lrs file (sized by the pack's first file). */
    @Test
    public void levelStatsAreTheLastTwoIntsOfTheMapEvenReadFewBytesAtATime() throws Exception {
        for (int level = 1; level <= 2; level++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Forty zero bytes come before the two ints; level n stores 100n and then 1000n.
            out.write(new byte[40]);
            out.writeInt(level * 100);
            out.writeInt(level * 1000);
            UnitHost.resource("/map_9_" + level + ".lrs", bytes.toByteArray());
        }
        final Vector2 v = new Vector2();
        // Reads level 2 of pack 9 into v: x is 200 and y is 2000.
        GameEngine.readLevelStats(9, 2, v);
        assertEquals(200f, v.x, 0f);
        assertEquals(2000f, v.y, 0f);
        // Cleared so the second read is seen to set v again.
        v.x = v.y = 0;
        // UnitHost.stingy runs the same read a second time, and 2000 must still come out.
        UnitHost.stingy(new Runnable() {
            public void run() {
                GameEngine.readLevelStats(9, 2, v);
            }
        });
        assertEquals(2000f, v.y, 0f);
    }

    @Test
    public void matchesInCareerPlayUnlockTheirTiersAt100_200_500And1000() {
        // In mode 0, 100 matches leave id 4 locked; the tier loop below then starts counting from
        // zero in mode -1.
        GameEngine.mode = 0;
        for (int i = 0; i < 100; i++) {
            Achievements.onGroupPopped();
        }
        assertFalse("not counted outside career", Achievements.isUnlocked(4));
        GameEngine.mode = -1;
        int[] tiers = {100, 200, 500, 1000};
        int matches = 0;
        for (int tier = 0; tier < 4; tier++) {
            // matches runs to one short of each tier: after 99, 199, 499 and 999 the tier's id (4
            // to 7) is still locked, and the next match unlocks it.
            for (; matches < tiers[tier] - 1; matches++) {
                Achievements.onGroupPopped();
            }
            assertFalse(matches + " matches", Achievements.isUnlocked(4 + tier));
            Achievements.onGroupPopped();
            assertTrue(++matches + " matches", Achievements.isUnlocked(4 + tier));
        }
    }

    @Test
    public void playTimeUnlocksItsTiersAtOneFourAndEightHours() {
        int hour = 3600000;
        int[] at = {hour, 4 * hour, 8 * hour};
        int played = 0;
        for (int tier = 0; tier < 3; tier++) {
            // Play time adds up across calls, so each step adds the gap from the last tier less 1
            // ms and then a single ms: ids 11 to 13 at 1, 4 and 8 hours of 3600000 ms.
            Achievements.addPlayTime(at[tier] - 1 - played);
            assertFalse(Achievements.isUnlocked(11 + tier));
            Achievements.addPlayTime(1);
            assertTrue(Achievements.isUnlocked(11 + tier));
            played = at[tier];
        }
    }

    /** Opening galaxy 2, opening galaxy 3 and starring the last level each earn an achievement. */
    @Test
    public void eachGalaxyOpenedAndTheLastLevelEarnAnAchievementOfTheirOwn() {
        // 20 and 65 stars open galaxies two and three. 66 stars fill only levels 0 to 21, so level
        // 44 gets its star by hand for the last-level check.
        int[] steps = {20, 65, 66};
        for (int step = 0; step < 3; step++) {
            stars(steps[step]);
            if (step == 2) {
                Career.levels[44].stars = 1;
            }
            Achievements.checkSecondGalaxyOpened();
            Achievements.checkThirdGalaxyOpened();
            Achievements.checkLastLevelFinished();
            int unlocked = 0;
            for (int id = 0; id < 14; id++) {
                unlocked += Achievements.isUnlocked(id) ? 1 : 0;
            }
            // Each step raises the count of unlocked ids among 0 to 13 by exactly one, so the
            // three checks never unlock more than the step earns.
            assertEquals("after step " + step, step + 1, unlocked);
        }
    }

    @Test
    public void achievementsComeBackAsSaved() {
        Achievements.load();
        Achievements.unlock(6);
        // One hour of play also unlocks id 11, which the save must keep.
        Achievements.addPlayTime(3600000);
        Achievements.save();
        Achievements.reset();
        Achievements.load();
        assertTrue(Achievements.isUnlocked(6));
        assertTrue(Achievements.isUnlocked(11));
        assertFalse(Achievements.isUnlocked(5));
        // Three more hours reach the four-hour tier, id 12, only because the loaded hour counts,
        // so play time is saved with the unlocks.
        Achievements.addPlayTime(3 * 3600000);
        assertTrue("play time kept", Achievements.isUnlocked(12));
    }

    @Test
    public void settingsComeBackAsSavedAndAShortRecordIsRefused() throws Exception {
        // loadSettings returns true when no Configuration record exists yet.
        assertTrue("no record", OptionsScreen.loadSettings());
        SoundPlayer.volumeLevel = 40;
        GameCore.pendingSceneId = 3;
        GameCore.currentSceneId = 4;
        // The three values are overwritten after saving, so the asserts below only pass if loading
        // brings them back.
        OptionsScreen.saveSettings();
        SoundPlayer.volumeLevel = 100;
        GameCore.pendingSceneId = GameCore.currentSceneId = -1;
        assertTrue(OptionsScreen.loadSettings());
        assertEquals(40, SoundPlayer.volumeLevel);
        assertEquals(3, GameCore.pendingSceneId);
        assertEquals(4, GameCore.currentSceneId);
        RecordStore store = RecordStore.openRecordStore("Configuration", false);
        // Record 1 is replaced by 5 bytes, too short for the settings, so loadSettings returns
        // false.
        store.setRecord(1, new byte[] {1, 0, 0, 0, 40}, 0, 5);
        store.closeRecordStore();
        assertFalse(OptionsScreen.loadSettings());
    }
}
