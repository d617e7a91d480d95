package app.core;

/**
 * Names the methods further up the call stack, for the entity traces.
 */
public final class CallerTracker {
    private CallerTracker() {
    }

    /** The method that called the method calling this, and the callers above it. */
    public static String getCallerMethod() {
        // Depths count from the top of the trace, with getStackTrace and frame included; depth 5
        // reaches one caller further than 4.
        return frame(4).getMethodName();
    }

    public static String getCaller() {
        return describe(frame(4));
    }

    public static String getCallersCaller() {
        return describe(frame(5));
    }

    private static StackTraceElement frame(int depth) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Clamped to the last frame, so a shallow stack never throws an index error.
        return trace[Math.min(depth, trace.length - 1)];
    }

    private static String describe(StackTraceElement e) {
        return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
    }
}
