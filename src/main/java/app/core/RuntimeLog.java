/*
 * Static helpers that gate Android log output on Log.isLoggable, under tags prefixed with
 * "TRuntime.". Each helper checks the level before doing any formatting. logError and logWarning
 * write through Log.e and Log.w.
 */
package app.core;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog {
    public static void logDebug(String tag, String format, Object arg) {
        // Level 3 is Log.DEBUG; the 4, 5 and 6 used below are INFO, WARN and ERROR.
        if (Log.isLoggable(RuntimeLog.buildTag(tag), 3)) {
            String.format(format, arg);
        }
    }

    public static void logDebugVarargs(String tag, String format, Object ... args) {
        if (Log.isLoggable(RuntimeLog.buildTag(tag), 3)) {
            String.format(format, args);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        String fullTag = RuntimeLog.buildTag(tag);
        if (Log.isLoggable(fullTag, 6)) {
            Log.e(fullTag, message, throwable);
        }
    }

    public static void logInfo(String tag, String format, Object arg) {
        if (Log.isLoggable(RuntimeLog.buildTag(tag), 4)) {
            String.format(format, arg);
        }
    }

    public static void logWarning(String tag, String format, Object arg) {
        String fullTag = RuntimeLog.buildTag(tag);
        if (Log.isLoggable(fullTag, 5)) {
            Log.w(fullTag, String.format(format, arg));
        }
    }

    public static String buildTag(String tag) {
        // Log.isLoggable rejects tags longer than 23 characters before API 26. For example, tag
        // "SchedulerConfig" gives "TRuntime.SchedulerConfig" (24 chars), which is cut to
        // "TRuntime.SchedulerConfi".
        if (Build.VERSION.SDK_INT < 26) {
            return RuntimeLog.prefixTag("TRuntime.", tag);
        }
        return "TRuntime." + tag;
    }

    // Joins both parts and cuts the result to at most 23 characters.
    public static String prefixTag(String prefix, String name) {
        String tag = prefix + name;
        if (tag.length() > 23) {
            return tag.substring(0, 23);
        }
        return tag;
    }

    private RuntimeLog() {
    }
}
