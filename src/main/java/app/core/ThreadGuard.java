package app.core;

import android.os.Looper;

/**
 * Checks, while assertions are on, that a call runs on the thread it belongs to.
 */
public final class ThreadGuard {
    private ThreadGuard() {
    }

    /**
     * Both checks do nothing while Logging.assertions is off.
     */
    public static void assertMain() {
        if (Logging.assertions && Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread: " + Thread.currentThread().getName());
        }
    }

    public static void assertRender() {
        // This only rejects the main thread; any other thread passes.
        if (Logging.assertions && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the render thread: " + Thread.currentThread().getName());
        }
    }
}
