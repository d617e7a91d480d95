package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Runs the game's frames: on each display frame the screen manager runs its tasks and updates,
 * which queues the frame's sprites; the render thread then draws them. Without display frame
 * callbacks the render thread runs the update itself.
 */
public class GameLoop {
    public final ScreenManager screenManager;
    public final DisplayHelper display;
    public final boolean frameCallbacks;
    /**
     * Volatile because it is set and read on different threads.
     */
    private volatile boolean frameRequested;
    private boolean frameReady;

    public GameLoop(ScreenManager screenManager, DisplayHelper display, boolean frameCallbacks) {
        this.screenManager = screenManager;
        this.display = display;
        this.frameCallbacks = frameCallbacks;
        GLRegistry.frameScheduler = this;
    }

    public void update(long frameTimeNanos) {
        // update and shouldRender lock the same object, so the render thread never checks for a
        // frame in the middle of an update.
        synchronized (LoadPriority.class) {
            // Caps a long pause at ten display frames: at 60 Hz that is 166.7 ms.
            final float delta = Math.min(GLRegistry.timer.tick(frameTimeNanos), 1000f / display.refreshRate * 10);
            screenManager.runPendingTasks();
            screenManager.update(delta);
            frameReady = true;
        }
    }

    /** Called by the render thread: whether there is a frame to draw. */
    public boolean shouldRender(boolean continuous) {
        synchronized (LoadPriority.class) {
            if (!frameCallbacks) {
                // Without frame callbacks the render thread runs the update itself, still holding
                // the lock.
                update(System.nanoTime());
            }
            final boolean render = frameReady || continuous;
            // The flag is consumed, so each update is drawn once unless rendering is continuous.
            frameReady = false;
            return render;
        }
    }

    public void requestFrame() {
        frameRequested = true;
    }

    /** Starts a frame: the previous frame's sprites go back to their pools. */
    public void beginUpdate() {
        frameRequested = false;
        // Flushed at the start, so the sprites of the frame just drawn go back to their pools.
        GLRegistry.spriteBatch.flushBatch();
    }

    public boolean isFrameRequested() {
        return frameRequested;
    }
}
