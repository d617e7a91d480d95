package app.core;

import dk.lantevik.resources.CloudPrefKey;

public class PrefsHelper {
    public static int getCount() {
        return ((IntCounter) PrefsManager.getInstance().get(GamePrefs.count)).getValue();
    }


    public static CloudPrefKey getKeyForIndex(int index) {
        return GamePrefs.indexedFlag.withSuffix(index + "");
    }

    public static int getCountAtLeastSeven() {
        int value = ((IntCounter) PrefsManager.getInstance().get(GamePrefs.highestCount)).getValue();
        if (value < 7) {
            value = 7;
            PrefsManager.getInstance().put(GamePrefs.highestCount, new IntCounter(value));
        }
        return value;
    }

    public static int getRetryCount() {
        return (Integer) PrefsManager.getInstance().get(GamePrefs.retry);
    }

    public static int getPendingCount() {
        return (Integer) PrefsManager.getInstance().get(GamePrefs.pending);
    }

    public static int getSyncCount() {
        return (Integer) PrefsManager.getInstance().get(GamePrefs.sync);
    }

    public static int getCountOrDefault() {
        return PrefsManager.getInstance().getOrDefault(GamePrefs.count, IntCounter.DEFAULT).getValue();
    }

    public static int incrementCount() {
        int newCount = getCountAtLeastSeven() + 1;
        updateCountIfHigher(newCount);
        return newCount;
    }

    public static void resetRetryCount() {
        PrefsManager.getInstance().setInt(GamePrefs.retry, 1);
    }

    public static void resetPendingCount() {
        PrefsManager.getInstance().setInt(GamePrefs.pending, 1);
    }

    public static void resetSyncCount() {
        PrefsManager.getInstance().setInt(GamePrefs.sync, 1);
    }

    public static boolean isEnabledForKey(int key) {
        return (Boolean) PrefsManager.getInstance().get(getKeyForIndex(key));
    }

    public static void removeKey(int unlockType) {
        PrefsManager.getInstance().remove(getKeyForIndex(unlockType));
    }

    public static void removeCount() {
        PrefsManager.getInstance().remove(GamePrefs.count);
    }

    public static void removePendingAndRetry() {
        PrefsManager.getInstance().remove(GamePrefs.pending);
        PrefsManager.getInstance().remove(GamePrefs.retry);
    }

    public static void removeSyncCount() {
        PrefsManager.getInstance().remove(GamePrefs.sync);
    }

    public static void setFlagForKey(int index, boolean enabled) {
        PrefsManager.getInstance().put(getKeyForIndex(index), enabled);
    }

    public static void setCount(int count) {
        PrefsManager.getInstance().put(GamePrefs.count, new IntCounter(count));
    }

    public static void updateCountIfHigher(int count) {
        PrefsManager.getInstance().put(GamePrefs.highestCount, new IntCounter(Math.max(count, getCountAtLeastSeven())));
    }

}
