// Stand-in for Google Play Games saved games (snapshots): the player is never signed in, so no save is written and every load fails.
package com.google.android.gms.games.snapshot;

import android.app.Activity;

public final class Snapshots {
    public interface LoadListener {
        void onLoaded(boolean success, byte[] data);
    }

    private Snapshots() {
    }

    public static boolean save(Activity activity, String name, byte[] data) {
        return false;
    }

    public static void load(Activity activity, String name, LoadListener listener) {
        // Calls back at once, before load returns, unlike the asynchronous Play Games API.
        listener.onLoaded(false, null);
    }
}
