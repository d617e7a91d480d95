package app.core;

import android.view.ViewStub;

import com.valdatro.slideandfly.SlideAndFlyActivity;

import dk.lantevik.opengl.GLSurfaceView;
import dk.lantevik.opengl.GameGlView;
import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * The GL surface of the activity: the stub it is inflated from, the view, the screen manager that
 * gets its input and the renderer that draws it.
 */
public class SurfaceController {
    /**
     * The view, screen manager and renderer are left null here and filled in later; queue,
     * requestRender and refresh throw until renderer has been set.
     */
    public final SlideAndFlyActivity context;
    public final ViewStub viewStub;
    public GLSurfaceView surfaceView;
    public ScreenManager screenManager;
    public GameGlView renderer;

    public SurfaceController(SlideAndFlyActivity activity, ViewStub viewStub) {
        this.context = activity;
        this.viewStub = viewStub;
    }

    /** Runs the task in the game's frame loop, after the render thread's pending work. */
    public void queue(Runnable task) {
        renderer.runOnGlThread(task);
    }

    /**
     * Goes through the renderer's queueRender, while refresh goes through its requestRender.
     */
    public void requestRender() {
        renderer.queueRender();
    }

    /** Draws everything again, with the textures uploaded again, as after the window was covered. */
    public void refresh() {
        renderer.requestRender();
    }
}
