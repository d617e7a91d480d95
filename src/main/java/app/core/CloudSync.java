/*
 * Saves the preferences as one named snapshot and loads them back, and keeps the time of the last
 * success of each. Those times live only in static fields, so after the process restarts they read
 * "never" until the next success.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.games.snapshot.Snapshots;

import java.text.DateFormat;
import java.util.Date;

public final class CloudSync {
    public static final String SNAPSHOT_NAME = "progress";

    private static final CloudSync instance = new CloudSync();
    private static long lastLoadTime;
    private static long lastSaveTime;

    public interface LoadCallback {
        void onCloudLoaded(boolean loaded);
    }

    private CloudSync() {
    }

    public static CloudSync getInstance() {
        return instance;
    }

    public static void save(Activity activity) {
        // The save time moves only when Snapshots.save reports success.
        if (Snapshots.save(activity, SNAPSHOT_NAME, Preferences.get().toCloudBytes())) {
            lastSaveTime = System.currentTimeMillis();
        }
    }

    public void load(Activity activity, final LoadCallback callback) {
        Snapshots.load(activity, SNAPSHOT_NAME, new Snapshots.LoadListener() {
            @Override
            public void onLoaded(boolean success, byte[] data) {
                // A failed load leaves the local preferences as they were; the callback is told
                // the outcome either way.
                if (success) {
                    Preferences.get().loadFromBytes(data);
                    lastLoadTime = System.currentTimeMillis();
                }
                callback.onCloudLoaded(success);
            }
        });
    }

    public static String getLastLoadTime() {
        return describe(lastLoadTime);
    }

    public static String getLastSaveTime() {
        return describe(lastSaveTime);
    }

    private static String describe(long time) {
        // 0 is the fields' starting value, so it reads as "never".
        return time == 0 ? "never" : DateFormat.getDateTimeInstance().format(new Date(time));
    }
}
