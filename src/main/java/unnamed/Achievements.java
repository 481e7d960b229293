/*
 * Tracks which of 14 achievements are unlocked, along with play time, popped groups and retry, win
 * and loss counters, and persists them in the "Achievements" record store. load must run before
 * save, which otherwise writes nothing, so defaults cannot overwrite a stored record before it has
 * been read. unlock shows AchievementPopup once per id. The counter methods and the three galaxy
 * checks call it when a threshold or Career condition is met.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds 14 unlock flags plus play statistics, persisted in the "Achievements" record store. Ids
 * 11-13 are play-time tiers and 4-7 count groups popped.
 */
public final class Achievements {

    /**
     * Indexed by achievement id 0-13; an id outside that range throws
     * ArrayIndexOutOfBoundsException in unlock and isUnlocked.
     */
    private static boolean[] unlocked = new boolean[14];
    private static int playTimeMs;
    private static int groupsPopped;
    private static int retryCount;
    private static int winCount;
    private static int lossCount;
    private static boolean loaded = false;

    public static void reset() {

        for (int i = 0; i < 14; i++) {
            unlocked[i] = false;
        }
        playTimeMs = 0;
        groupsPopped = 0;
        retryCount = 0;
        winCount = 0;
        lossCount = 0;
    }

    public static void unlock(int id) {
        if (unlocked[id]) {
            return;
        }

        unlocked[id] = true;
        AchievementPopup.show(id);
    }

    public static boolean isUnlocked(int id) {
        return unlocked[id];
    }

    /**
     * A missing store keeps the current values and still marks the data loaded, and so does an
     * empty record; a read failure partway through resets everything to zero.
     */
    public static void load() {
        RecordStorage store;
        if ((store = RecordStorage.open("Achievements")) == null) {
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");

            loaded = true;
            return;
        }

        try {
            DataInputStream reader;
            if ((reader = store.getDataInput()) != null && reader.available() > 0) {
                for (int i = 0; i < 14; i++) {
                    unlocked[i] = reader.readBoolean();
                }
                playTimeMs = reader.readInt();
                groupsPopped = reader.readInt();
                retryCount = reader.readInt();
                winCount = reader.readInt();
                lossCount = reader.readInt();
            }

            store.close();
            loaded = true;
        } catch (Exception e) {
            store.close();
            reset();
            loaded = true;
        }
    }

    public static void save() {
        if (!loaded) {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");

            return;
        }

        RecordStorage store;
        if ((store = RecordStorage.create("Achievements")) == null) {
            return;
        }

        try {
            // The write order, 14 booleans and then five ints, must match the read order in load
            // or stored records would be misread.
            DataOutputStream writer = store.getDataOutput();
            for (int i = 0; i < 14; i++) {
                writer.writeBoolean(unlocked[i]);
            }
            writer.writeInt(playTimeMs);
            writer.writeInt(groupsPopped);
            writer.writeInt(retryCount);
            writer.writeInt(winCount);
            writer.writeInt(lossCount);
            store.close();
        } catch (IOException e) {
        }
    }

    public static void onGroupPopped() {
        // Groups are counted only in the adventure, where GameEngine.mode is negative.
        if (GameEngine.mode >= 0) {
            return;
        }

        groupsPopped++;
        // The tiers test equality, so each one fires exactly once as the count passes 100, 200,
        // 500 and 1000.
        if (groupsPopped == 100) {
            unlock(4);
            return;
        }

        if (groupsPopped == 200) {
            unlock(5);
            return;
        }

        if (groupsPopped == 500) {
            unlock(6);
            return;
        }

        if (groupsPopped == 1000) {
            unlock(7);
        }
    }

    /**
     * The thresholds are 8, 4 and 1 hours in milliseconds. They are checked from the highest down
     * and stop at the first tier already unlocked, so one large call that crosses several
     * thresholds unlocks only the highest. E.g. adding 18000000 ms (5 hours) to zero unlocks 12
     * but not 11.
     */
    public static void addPlayTime(int ms) {
        playTimeMs += ms;
        if (unlocked[13]) {
            return;
        }
        if (playTimeMs >= 28800000) {
            unlock(13);
            return;
        }

        if (unlocked[12]) {
            return;
        }
        if (playTimeMs >= 14400000) {
            unlock(12);
            return;
        }

        if (unlocked[11]) {
            return;
        }
        if (playTimeMs >= 3600000) {
            unlock(11);
        }
    }

    public static void checkSecondGalaxyOpened() {
        if (Career.isLevelUnlocked(1)) {
            unlock(9);
        }
    }

    public static void checkThirdGalaxyOpened() {
        if (Career.isLevelUnlocked(2)) {
            unlock(8);
        }
    }

    public static void checkLastLevelFinished() {
        if (Career.isBonusUnlocked(2)) {
            unlock(10);
        }
    }
}
