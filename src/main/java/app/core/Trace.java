/*
 * Records when tracing began; reset clears that time and the shared draw-call counter together.
 */
package app.core;

import android.os.SystemClock;

/**
 * The time at which tracing started.
 */
public final class Trace {
    public static long startMillis;

    private Trace() {
    }

    public static void start() {
        startMillis = SystemClock.uptimeMillis();
    }

    public static void reset() {
        startMillis = 0;
        DrawModes.drawCalls = 0;
    }
}
