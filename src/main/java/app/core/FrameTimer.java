package app.core;

import android.os.SystemClock;

/**
 * Measures the time between frames, and the time since it was reset.
 */
public class FrameTimer {
    public final float frameMillis;
    public long startMillis = SystemClock.uptimeMillis();
    public long lastFrameNanos;

    public FrameTimer(int framesPerSecond) {
        frameMillis = 1000f / framesPerSecond;
    }

    /** Milliseconds since the previous frame; one frame's length for the first. */
    public float tick(long frameTimeNanos) {
        // The first frame, or a timestamp not later than the last, counts as one nominal frame: 60
        // fps gives 16.67 ms.
        final float delta = lastFrameNanos == 0 || frameTimeNanos <= lastFrameNanos ? frameMillis : (frameTimeNanos - lastFrameNanos) / 1e6f;
        lastFrameNanos = frameTimeNanos;
        return delta;
    }

    public void reset() {
        startMillis = SystemClock.uptimeMillis();
        // Zero means no previous frame, so the next tick returns one frame's length.
        lastFrameNanos = 0;
    }

    public long getElapsedMillis() {
        return SystemClock.uptimeMillis() - startMillis;
    }
}
