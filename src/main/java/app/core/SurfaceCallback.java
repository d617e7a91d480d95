/*
 * Drives frameListener from the Choreographer between surface creation and destruction.
 * surfaceCreated posts this callback, and each doFrame forwards the frame time and posts again.
 * surfaceDestroyed clears running and removes the pending callback.
 */
package app.core;

import android.app.Activity;
import android.view.Choreographer;
import android.view.SurfaceHolder;

/**
 * Delivers display frames while the GL surface exists.
 */
public class SurfaceCallback implements SurfaceHolder.Callback, Choreographer.FrameCallback {
    public final Activity activity;
    public final Choreographer.FrameCallback frameListener;
    private boolean running;

    public SurfaceCallback(Activity activity, Choreographer.FrameCallback frameListener) {
        this.activity = activity;
        this.frameListener = frameListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Checking running as well as removing the callback stops the repeat even if a frame is
        // already dispatching. A finishing activity also ends the loop, and only surfaceCreated
        // starts it again.
        if (running && !activity.isFinishing()) {
            frameListener.doFrame(frameTimeNanos);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
