package app.core;

import dk.lantevik.resources.CloudPrefKey;

public class PrefsHelper {
    public static int getCount() {
        return ((Counter) Preferences.get().getValue(GamePrefs.curAchievementLevel)).intValue();
    }


    public static CloudPrefKey getKeyForIndex(int index) {
        return GamePrefs.achievementStatus.withSuffix(index + "");
    }

    public static int getCountAtLeastSeven() {
        int value = ((Counter) Preferences.get().getValue(GamePrefs.maxUnlockedLevel)).intValue();
        if (value < 7) {
            value = 7;
            Preferences.get().setValue(GamePrefs.maxUnlockedLevel, new Counter(value));
        }
        return value;
    }

    public static int getRetryCount() {
        return (Integer) Preferences.get().getValue(GamePrefs.levelPlays);
    }

    public static int getPendingCount() {
        return (Integer) Preferences.get().getValue(GamePrefs.levelPlaysLocked);
    }

    public static int getSyncCount() {
        return (Integer) Preferences.get().getValue(GamePrefs.spamAchievements);
    }

    public static int getCountOrDefault() {
        return ((Counter) Preferences.get().getValue(GamePrefs.curAchievementLevel)).intValue();
    }

    public static int incrementCount() {
        int newCount = getCountAtLeastSeven() + 1;
        updateCountIfHigher(newCount);
        return newCount;
    }

    public static void resetRetryCount() {
        Preferences.get().addInt(GamePrefs.levelPlays, 1);
    }

    public static void resetPendingCount() {
        Preferences.get().addInt(GamePrefs.levelPlaysLocked, 1);
    }

    public static void resetSyncCount() {
        Preferences.get().addInt(GamePrefs.spamAchievements, 1);
    }

    public static boolean isEnabledForKey(int key) {
        return (Boolean) Preferences.get().getValue(getKeyForIndex(key));
    }

    public static void removeKey(int unlockType) {
        Preferences.get().resetKey(getKeyForIndex(unlockType));
    }

    public static void removeCount() {
        Preferences.get().resetKey(GamePrefs.curAchievementLevel);
    }

    public static void removePendingAndRetry() {
        Preferences.get().resetKey(GamePrefs.levelPlaysLocked);
        Preferences.get().resetKey(GamePrefs.levelPlays);
    }

    public static void removeSyncCount() {
        Preferences.get().resetKey(GamePrefs.spamAchievements);
    }

    public static void setFlagForKey(int index, boolean enabled) {
        Preferences.get().setValue(getKeyForIndex(index), enabled);
    }

    public static void setCount(int count) {
        Preferences.get().setValue(GamePrefs.curAchievementLevel, new Counter(count));
    }

    public static void updateCountIfHigher(int count) {
        Preferences.get().setValue(GamePrefs.maxUnlockedLevel, new Counter(Math.max(count, getCountAtLeastSeven())));
    }

}
