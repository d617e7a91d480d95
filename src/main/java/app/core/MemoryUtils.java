/*
 * Reads the system's and this process's memory figures, and formats byte counts for display.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.format.Formatter;

public final class MemoryUtils {
    private MemoryUtils() {
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Activity activity) {
        final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static Debug.MemoryInfo getDebugMemoryInfo(Activity activity) {
        final Debug.MemoryInfo info = new Debug.MemoryInfo();
        // Fills the object with this process's memory use.
        Debug.getMemoryInfo(info);
        return info;
    }

    public static String formatBytes(long bytes) {
        // Uses the context held by ContextHolder, which must be set before this is called.
        return Formatter.formatFileSize(ContextHolder.context, bytes);
    }
}
