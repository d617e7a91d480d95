/*
 * Builds the shared GL state for one activity and ties it to a GLSurfaceView and a GameRenderer.
 * The constructor fills GLRegistry's global slots while holding the LoadPriority class lock, which
 * is the same lock the renderer takes in its GL-thread callbacks. start() configures the surface
 * and then resumes, which flags a redraw. The renderer calls back through GlListener: onGlCreated
 * drops and reloads every texture, and onGlChanged first releases held resources if the view is
 * running, then reloads. On API 16 and later a SurfaceCallback feeds frame times through onFrame
 * into the GameLoop.
 */
package dk.lantevik.opengl;

import android.os.Build;

import app.core.DebugFlags;
import app.core.DisplayHelper;
import app.core.DrawModes;
import app.core.FrameTimer;
import app.core.Game;
import app.core.GameLoop;
import app.core.LoadPriority;
import app.core.Logging;
import app.core.TextureManager;
import app.core.ResourceSet;
import app.core.SurfaceCallback;
import app.core.Tint;
import app.core.Trace;

import dk.lantevik.slideandfly.glgui.ScreenManager;
import dk.lantevik.slideandfly.multiplayer.MultiPlayerController;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;
import dk.lantevik.views.GameEventActivity;

import javax.microedition.khronos.opengles.GL10;

public class GameGlView extends AllocGuard implements GameRenderer.GlListener {

    /**
     * Whether the platform API level is 16 or later
     */
    public static final boolean isApi16OrLater = Build.VERSION.SDK_INT >= 16;

    public final ScreenManager screen;
    /**
     * Receives frame times through onFrame. The renderer also gets this same loop as its frameGate
     * and asks it whether each frame should be drawn.
     */
    public final GameLoop gameLoop;

    public final GLSurfaceView surfaceView;
    public final GameRenderer renderer;
    
    /**
     * Set by resume and cleared by releaseResources. It is read and written under this object's
     * monitor because onGlChanged checks it on the GL thread.
     */
    public boolean running;

    /**
     * Registry setup runs under the LoadPriority class lock, which every renderer callback also
     * takes, so a callback never sees GLRegistry partly replaced. A null surfaceView is rejected,
     * but only after the registry has been refilled.
     */
    public GameGlView(GLSurfaceView surfaceView, GameEventActivity activity, ScreenManager screen,
                      MultiPlayerController multiplayer, int virtualHeight, ContextParameters.Orientation orientation) {
        DisplayHelper vp;
        synchronized (LoadPriority.class) {
            DebugFlags.log(this, activity.activityId, "constructor");
            this.screen = screen;
            vp = DisplayHelper.of(activity);
            this.gameLoop = new GameLoop(screen, vp, isApi16OrLater);
            GLRegistry.tint = new Tint();
            // screen and contextParameters are two separate objects built from the same arguments.
            // The renderer resizes screen as its params, while only the touch size is set on
            // contextParameters.
            GLRegistry.screen = new ContextParameters(virtualHeight, orientation);
            GLRegistry.contextParameters = new ContextParameters(virtualHeight, orientation);
            GLRegistry.pools = new DrawablePools();
            GLRegistry.spriteBatch = new SpriteBatch();
            GLRegistry.timer = Game.timer = new FrameTimer(30);
            GLRegistry.resources = new TextureManager();
            // Three resource sets and three libraries are registered with the manager, whose
            // loadTextures and recycleTextures calls are made from this view.
            GLRegistry.resources.addRenderable(GLRegistry.sceneResources = new ResourceSet());
            GLRegistry.resources.addRenderable(GLRegistry.uiResources = new ResourceSet());
            GLRegistry.resources.addRenderable(GLRegistry.tempResources = new ResourceSet());
            GLRegistry.resources.addLibrary(GLRegistry.longLibrary = new TextureLibrary(activity.getBaseContext().getApplicationContext()));
            GLRegistry.resources.addLibrary(GLRegistry.shortLibrary = new TextureLibrary(activity.getBaseContext().getApplicationContext()));
            GLRegistry.resources.addLibrary(GLRegistry.guiLibrary = new TextureLibrary(activity.getBaseContext().getApplicationContext()));
            // This library is not registered with the manager. releaseTextures and loadTextures
            // therefore invalidate and reload it separately.
            GLRegistry.textures = new TextureLibrary(activity.getBaseContext().getApplicationContext());
            GLRegistry.init(activity, multiplayer);

            if (surfaceView == null) {
                throw new IllegalArgumentException("null surface");
            }

            this.surfaceView = surfaceView;
            surfaceView.setPreserveEGLContextOnPause(true);

            // The renderer gets this view as its GlListener. Its constructor also stores itself as
            // GLRegistry.renderer and reads GLRegistry.spriteBatch, so the batch must already
            // exist at this point.
            this.renderer = new GameRenderer(this, surfaceView, GLRegistry.screen, gameLoop, GLRegistry.resources, activity.activityId);
        }
        // Frame-time callbacks are wired only on API 16 or later. Below that, nothing in this
        // class drives gameLoop.update.
        if (isApi16OrLater) {
            final GameGlView self = this;
            final SurfaceCallback callback = new SurfaceCallback(activity, frameTimeNanos -> self.onFrame(frameTimeNanos));
            surfaceView.getHolder().addCallback(callback);
        }
    }

    /**
     * Static accessor; runOnGlThread's anonymous Runnable uses it to reach the screen.
     */
    public static ScreenManager getScreen(GameGlView v) {
        return v.screen;
    }

    /**
     * Must run before resume, because it is where the renderer is attached to the surface view.
     */
    public void configureSurface() {
		final boolean traceEnabled = DebugFlags.traceEnabled;
		if (traceEnabled) {
            int drawMode = DrawModes.OPENGL;
        }
		if (Logging.enabled) {
            Trace.start();
        }

        if (DebugFlags.wrapGl) {
            surfaceView.setGLWrapper(new GlWrapper());
        }

        surfaceView.setEGLConfigChooser(false);

        surfaceView.setRenderer(renderer);
        // Mode 0 is set here. The renderer passes whether the mode equals 1 to
        // frameGate.shouldRender, so with this setting that argument is false.
        surfaceView.setRenderMode(0);

		if (traceEnabled) {
            int drawMode = DrawModes.OPENGL;
        }
    }

    /** Sets up the surface and starts drawing. */
    public void start() {
        configureSurface();
        resume();
    }

    /**
     * Called from onGlChanged on the GL thread while running. Clearing the flag and flushing the
     * shared sprite batch happen under this object's lock, which isRunning and resume also use.
     */
    public void releaseResources() {
        Trace.reset();

        ScaledBitmapDefinitions.release();
        synchronized (this) {
            running = false;
            GLRegistry.spriteBatch.flushBatch();
            System.gc();
        }
    }

    /**
     * Reached from the renderer's onDrawFrame when a redraw was requested, and from
     * onSurfaceChanged. In both cases the LoadPriority lock is held and gl has just been made
     * current.
     */
    @Override
    public synchronized void onGlChanged(GL10 gl) {
        if (Logging.enabled) {
            Trace.reset();
        }
		final boolean traceEnabled = DebugFlags.traceEnabled;
		if (traceEnabled) {
            int drawMode = DrawModes.OPENGL;
        }

        // The renderer calls LoadPriority.makeCurrent(gl) before invoking this, so a mismatch
        // means the call did not come through that path. It fails fast with both values in the
        // message.
        if (gl != LoadPriority.currentGl()) {
            throw new IllegalStateException("gl="+gl+", systemGl="+LoadPriority.currentGl());
        }

        // Because releaseResources clears running, this affects only the first change after a
        // resume. For example, resume sets running and requests a redraw; the next frame calls
        // this method, running is true, so the batch is flushed and running becomes false again
        // until the next resume.
        if (isRunning()) {
            releaseResources();
        }

        // onPrepare is an empty hook here and is only invoked when tracing is enabled.
        if (traceEnabled) {
            onPrepare();
        }

        loadTextures(gl);

		if (traceEnabled) {
            int drawMode = DrawModes.OPENGL;
        }
    }

    /**
     * The renderer calls this after it has left the LoadPriority lock, and this method is not
     * synchronized. Every texture handle is dropped before reloading so that nothing refers to
     * names from a previous context.
     */
    @Override
    public void onGlCreated(GL10 gl) {
        if (Logging.enabled) {
            Trace.reset();
        }

		final boolean traceEnabled = DebugFlags.traceEnabled;
		if (traceEnabled) {
            int drawMode = DrawModes.OPENGL;
        }

        releaseTextures();
        loadTextures(gl);

		if (traceEnabled) {
            int drawMode = DrawModes.OPENGL;
        }
    }

    /**
     * The flag is set before the redraw request, so the onGlChanged call that the request triggers
     * sees the view as running.
     */
    public void resume() {
        synchronized (this) {
            running = true;
        }
        requestRender();
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Recycles the manager's textures first, then invalidates the standalone library. loadTextures
     * undoes both, in the same order.
     */
    public final void releaseTextures() {
        GLRegistry.resources.recycleTextures();
        GLRegistry.textures.invalidateAll();
    }

    /**
     * Called by the SurfaceCallback with the frame time in nanoseconds. It is only hooked up on
     * API 16 and later.
     */
    public final void onFrame(long frameTimeNanos) {
        updateTimer(frameTimeNanos);
    }

    /**
     * gl comes from the renderer callbacks. The manager loads first, then the standalone library
     * reloads everything it holds.
     */
    public final void loadTextures(GL10 gl) {
        final boolean traceEnabled = DebugFlags.traceEnabled;
		if (traceEnabled) {
            int drawMode = DrawModes.OPENGL;
        }

        GLRegistry.resources.loadTextures(gl);
        GLRegistry.textures.reloadAll(gl);

		if (traceEnabled) {
            int drawMode = DrawModes.OPENGL;
        }
    }

    public void onPrepare() {

    }

    /**
     * Unlike queueRender, this marks a redraw, so the next frame also calls onGlChanged, which
     * releases and reloads textures.
     */
    public void requestRender() {
        renderer.requestRedraw();
    }

    /**
     * Only asks the surface view for a frame; no redraw flag is set, so onGlChanged is not
     * triggered.
     */
    public void queueRender() {
        surfaceView.requestRender();
    }

    /**
     * The task does not run directly inside the queued event. The event hands it to the screen's
     * postTask, and the render request that follows makes sure a frame comes to process it.
     */
    public void runOnGlThread(final Runnable task) {
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                getScreen(GameGlView.this).postTask(task);
            }
        });
        surfaceView.requestRender();
    }

    public void updateTimer(long frameTimeNanos) {
        gameLoop.update(frameTimeNanos);
    }
}
