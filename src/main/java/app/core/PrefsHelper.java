/*
 * Static accessors over Preferences.get() for achievement and level bookkeeping. They cover the
 * current achievement level, per-index completion flags stored under achievementStatus keys with
 * the index appended, and a maximum unlocked level that is never read below seven. They also cover
 * counters for level plays, locked level plays and achievement syncs.
 */
package app.core;

import dk.lantevik.resources.CloudPrefKey;

public class PrefsHelper {
    public static int getAchievementLevel() {
        return ((Counter) Preferences.get().getValue(GamePrefs.curAchievementLevel)).intValue();
    }


    /**
     * Index 3 yields the achievementStatus key with suffix "3".
     */
    public static CloudPrefKey getKeyForIndex(int index) {
        return GamePrefs.achievementStatus.withSuffix(index + "");
    }

    /**
     * Reading has a side effect: a stored value below 7, for example 4, is overwritten with 7, and
     * 7 is returned.
     */
    public static int getCountAtLeastSeven() {
        int value = ((Counter) Preferences.get().getValue(GamePrefs.maxUnlockedLevel)).intValue();
        if (value < 7) {
            value = 7;
            Preferences.get().setValue(GamePrefs.maxUnlockedLevel, new Counter(value));
        }
        return value;
    }

    public static int getLevelPlays() {
        // The stored value is unboxed, so a null stored here would throw NullPointerException.
        return (Integer) Preferences.get().getValue(GamePrefs.levelPlays);
    }

    public static int getLockedLevelPlays() {
        return (Integer) Preferences.get().getValue(GamePrefs.levelPlaysLocked);
    }

    public static int getSyncCount() {
        return (Integer) Preferences.get().getValue(GamePrefs.spamAchievements);
    }

    /**
     * Reads the same key as getAchievementLevel.
     */
    public static int getCountOrDefault() {
        return ((Counter) Preferences.get().getValue(GamePrefs.curAchievementLevel)).intValue();
    }

    /**
     * With a stored maximum of 7, this computes 8, stores max(8, 7) = 8 and returns 8.
     */
    public static int incrementCount() {
        int newCount = getCountAtLeastSeven() + 1;
        updateCountIfHigher(newCount);
        return newCount;
    }

    public static void addLevelPlay() {
        Preferences.get().addInt(GamePrefs.levelPlays, 1);
    }

    public static void addLockedLevelPlay() {
        Preferences.get().addInt(GamePrefs.levelPlaysLocked, 1);
    }

    public static void resetSyncCount() {
        Preferences.get().addInt(GamePrefs.spamAchievements, 1);
    }

    public static boolean isAchievementCompleted(int key) {
        return (Boolean) Preferences.get().getValue(getKeyForIndex(key));
    }

    public static void removeAchievementStatus(int key) {
        Preferences.get().resetKey(getKeyForIndex(key));
    }

    public static void removeAchievementLevel() {
        Preferences.get().resetKey(GamePrefs.curAchievementLevel);
    }

    public static void removeLevelPlays() {
        Preferences.get().resetKey(GamePrefs.levelPlaysLocked);
        Preferences.get().resetKey(GamePrefs.levelPlays);
    }

    public static void removeSyncCount() {
        Preferences.get().resetKey(GamePrefs.spamAchievements);
    }

    public static void setAchievementCompleted(int index, boolean enabled) {
        Preferences.get().setValue(getKeyForIndex(index), enabled);
    }

    public static void setAchievementLevel(int level) {
        Preferences.get().setValue(GamePrefs.curAchievementLevel, new Counter(level));
    }

    /**
     * Never lowers the stored value, and because the comparison reads through
     * getCountAtLeastSeven, it never stores less than 7.
     */
    public static void updateCountIfHigher(int count) {
        Preferences.get().setValue(GamePrefs.maxUnlockedLevel, new Counter(Math.max(count, getCountAtLeastSeven())));
    }

}
