/*
 * Static switches, all false at start except logErrors and ERROR_LOGGING, along with log helpers.
 * The log, debug and logLifecycle calls print only while enabled is set. warn, error and logError
 * always print.
 */
package app.core;

import android.util.Log;

/**
 * Debug switches of the engine and the game, and the log calls they guard.
 */
public final class DebugFlags {
    public static boolean enabled;
    public static boolean verbose;
    public static boolean timing;
    public static boolean profiling;
    public static boolean checks;
    public static boolean traceEnabled;
    public static boolean traceQuads;
    public static boolean traceEntities;
    public static boolean traceAllocations;
    public static boolean trackDrawModes;
    public static boolean wrapGl;
    public static boolean logErrors = true;
    public static boolean logTouchEvents;
    public static boolean logSurface;
    public static boolean logRenderer;
    public static boolean logLoading;
    public static boolean logLoaded;
    public static boolean logEglConfig;
    public static boolean logDevice;
    public static boolean disableWheel;
    public static boolean TRACE_LOGGING;
    public static boolean VERBOSE_LOGGING;
    public static boolean INFO_LOGGING;
    public static boolean ERROR_LOGGING = true;
    public static boolean FORCE_ONLINE_REFRESH;

    private DebugFlags() {
    }

    /**
     * Uses the source's simple class name as the tag and puts the id before the message, as in
     * "12: loaded".
     */
    public static void log(Object source, int id, String message) {
        if (enabled) {
            Log.d(source.getClass().getSimpleName(), id + ": " + message);
        }
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message, Throwable t) {
        if (enabled) {
            Log.d(tag, message, t);
        }
    }

    /**
     * Prints the source's simple class name, a dot and the message under the given tag, such as
     * "MainActivity.onResume".
     */
    public static void logLifecycle(Object source, String tag, String message) {
        if (enabled) {
            Log.d(tag, source.getClass().getSimpleName() + "." + message);
        }
    }

    /**
     * Same as log(tag, message), so it is also silent unless enabled is set.
     */
    public static void debug(String tag, String message) {
        log(tag, message);
    }

    /**
     * Not guarded by enabled, so warnings always print.
     */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    /**
     * These forward to error, so like it they ignore both enabled and logErrors.
     */
    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable t) {
        error(tag, message, t);
    }
}
