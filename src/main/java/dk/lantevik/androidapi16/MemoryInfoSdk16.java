/*
 * Reads the memory info's total-memory field, which exists only from API level 16, so callers
 * check isApiAvailable first.
 */
package dk.lantevik.androidapi16;

import android.app.ActivityManager;
import android.os.Build;

public final class MemoryInfoSdk16 {
    private MemoryInfoSdk16() {
    }

    public static boolean isApiAvailable() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static long getTotalMem(ActivityManager.MemoryInfo info) {
        return info.totalMem;
    }
}
