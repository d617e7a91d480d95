/*
 * Draws each frame on the GL thread by replaying the shared sprite batch, and reports surface
 * lifecycle events to a GlListener. Each of the three renderer callbacks first checks, under the
 * LoadPriority class lock, that GLRegistry's current activity still carries this renderer's
 * activityId, and returns early if not. onSurfaceCreated sets fixed GL state and fills
 * ContextParameters with queried capabilities. onSurfaceChanged sizes params and sets the viewport
 * and an orthographic projection. onDrawFrame applies a pending viewport, forwards a pending
 * redraw to onGlChanged, asks the GameLoop whether to draw, and then draws the queued items. Other
 * threads use requestRedraw and setViewport, which set fields under locks and ask the surface for
 * a frame.
 */
package dk.lantevik.opengl;

import android.opengl.GLU;
import android.os.Build;

import app.core.BatchCursor;
import app.core.DebugFlags;
import app.core.GameLoop;
import app.core.InputProbe;
import app.core.LoadPriority;
import app.core.Logging;
import app.core.RenderItem;
import app.core.TextureManager;
import app.core.Tint;
import app.core.Trace;

import com.valdatro.slideandfly.glgui.OverScanScreen;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GameRenderer implements GLSurfaceView.Renderer {
    /**
     * Guards only redrawRequested. It is separate from the LoadPriority lock, so requestRedraw
     * never waits for a frame that is being drawn.
     */
    public final Object lock = new Object();
    public final GlListener listener;
    public final ContextParameters params;
    public final TextureManager resources;
    /**
     * Compared against GLRegistry.activity.activityId in isActivityCurrent.
     */
    public final int activityId;
    /**
     * Set by requestRedraw; onDrawFrame reads and clears it in one locked step.
     */
    public boolean redrawRequested;
    /** A viewport to set at the next frame: x, y, width, height. */
    public int[] pendingViewport;
    public final GLSurfaceView surfaceView;
    public final GameLoop frameGate;
    /**
     * Taken from GLRegistry.spriteBatch at construction time, so it keeps this batch even if the
     * registry slot is replaced later.
     */
    public final SpriteBatch scene;

    public GameRenderer(GlListener listener, GLSurfaceView surfaceView, ContextParameters params,
                        GameLoop frameGate, TextureManager resources, int activityId) {
        this.listener = listener;
        this.params = params;
        this.resources = resources;
        this.activityId = activityId;
        this.redrawRequested = false;

        this.surfaceView = surfaceView;
        this.frameGate = frameGate;
        this.scene = GLRegistry.spriteBatch;
        // Registers itself globally; a renderer constructed later overwrites this slot.
        GLRegistry.renderer = this;
    }

    /**
     * Fills params from driver strings and integer queries. It needs a current context, which
     * onSurfaceCreated supplies.
     */
    public static void queryCapabilities(GL10 gl, ContextParameters params) {
        // gl11 is null when the context does not implement GL11, and VBO support below then
        // requires a non-null gl11.
        final GL11 gl11 = gl instanceof GL11 ? (GL11)gl : null;

        final String renderer = getGlString(gl, GL10.GL_RENDERER);
        final String glExtensions = getGlString(gl, GL10.GL_EXTENSIONS);
        final String glVersion = getGlString(gl, GL10.GL_VERSION);
        // Any version string without "1.0" counts as 1.1 or later. For example, "OpenGL ES-CM 1.1"
        // gives true and "OpenGL ES-CM 1.0" gives false. A null version, turned into "" by
        // getGlString, also gives true.
        final boolean isOpenGl11 = !glVersion.contains("1.0");

        final boolean drawTextureSupported = glExtensions.contains("draw_texture");
        final boolean vboSupported = gl11!=null && (isOpenGl11 || glExtensions.contains("vertex_buffer_object"));
        final boolean mipmapSupported = isOpenGl11 || glExtensions.contains("generate_mipmap");
        final boolean nonPowerOfTwo = glExtensions.contains("texture_non_power_of_two");
        final boolean notPixelFlinger = !renderer.contains("PixelFlinger");

        // params is checked only after the driver queries above, and before anything is written to
        // it.
        if (params == null) {
            throw new NullPointerException("Params was null");
        }
        // One single-slot buffer is reused for both integer queries; getIntValue overwrites slot 0
        // each time.
        final IntBuffer intBuffer = IntBuffer.allocate(1);

        params.textureCombiners = GLRegistry.getCombiners();
        params.maxTextureSize = getIntValue(gl, GL10.GL_MAX_TEXTURE_SIZE, intBuffer);
        params.maxTextureUnits = getIntValue(gl, GL11.GL_MAX_TEXTURE_UNITS, intBuffer);
        params.drawTextureSupported = drawTextureSupported;
        params.vboSupported = vboSupported;
        params.setMipmapSupported(mipmapSupported);
        params.nonPowerOfTwo = nonPowerOfTwo;
        params.notPixelFlinger = notPixelFlinger;

        params.setGlVersion(glVersion);
        // Quirks run after the generic flags are set, so they override them.
        applyDeviceQuirks(renderer, params);
        params.setRenderer(renderer);
        // Marked as queried only after every field, quirks included, has been filled.
        params.queried = true;

        final boolean logEnabled = DebugFlags.logRenderer;
        if (logEnabled) {
            new StringBuilder().append("OpenGL version ").append(glVersion)
                    .append(": ").append(drawTextureSupported ? "draw texture," : "")
                    .append(vboSupported ? "vbos," : "")
                    .append(nonPowerOfTwo ? "NonPowerOfTwoTextures" : "Only PowerOfTwo textures");
            new StringBuilder().append("OpenGL extensions: ").append(glExtensions);
            new StringBuilder().append("OpenGL Renderer: ").append(renderer);
        }
    }

    public static void recordEglConfig(EGLConfig conf, ContextParameters params) {
        params.eglConfigInfo = conf.toString();

        final boolean logEnabled = DebugFlags.logEglConfig;
        if (logEnabled) {
            new StringBuilder().append("eglConfigInfo=").append(conf.toString());
        }
    }

    /**
     * Reads slot 0 of the caller's buffer, so the caller must copy the value before the next query
     * reuses it.
     */
    public static int getIntValue(GL10 gl, int gl11_enum, IntBuffer intBuffer) {
        gl.glGetIntegerv(gl11_enum, intBuffer);
        return intBuffer.get(0);
    }

    /**
     * A null driver string becomes "", so contains checks on it return false instead of throwing.
     */
    public static String getGlString(GL10 gl, int gl11_enum) {
        String str = gl.glGetString(gl11_enum);
        if (str==null) {
            return "";
        } else {
            return str;
        }
    }

    // Device and renderer specific feature overrides
    public static void applyDeviceQuirks(String rendererStr, ContextParameters params) {
        final boolean logEnabled = DebugFlags.logDevice;
        if (logEnabled) {
            String product = Build.PRODUCT;
        }
        // Matching is by substring of the build product and renderer strings. Each rule only
        // clears a flag, so quirks can switch features off but never on.
        if (Build.PRODUCT.contains("morrison")) {
            params.vboSupported = false;
        }
        // Substring matching also catches longer versions; for example, "PixelFlinger 1.10"
        // contains "PixelFlinger 1.1".
        if (rendererStr.contains("PixelFlinger 1.0") || rendererStr.contains("PixelFlinger 1.1")) {
            params.vboSupported = false;
        }
        if (rendererStr.contains("Q3Dimension MSM7230")) {
            params.setMipmapSupported(false);
        }
    }

    /**
     * Returns false when the frame is skipped, either because the activity changed or because the
     * gate declined. Returns true once a frame has been drawn.
     */
    @Override
    public boolean onDrawFrame(GL10 gl) {
        if (gl==null) {
            throw new IllegalStateException("No GL");
        }
        if (Logging.enabled) {
            // The start-of-frame error check runs only when logging is enabled; the end-of-frame
            // check below always runs.
            int glError = gl.glGetError();
            if (glError != GL10.GL_NO_ERROR) {
                new StringBuilder().append("GLError: ").append(glError).append(" (")
                        .append(GLU.gluErrorString(glError)).append(") - onDraw start");
            }
        }
        boolean invalidated;
        // Copying and clearing the flag in one step means a request that arrives during this frame
        // stays set for the next frame instead of being lost.
        synchronized (lock) {
            invalidated = redrawRequested;
            redrawRequested = false;
        }
        synchronized (LoadPriority.class) {
            if (!isActivityCurrent("onDraw")) {
                return false;
            }

            LoadPriority.makeCurrent(gl);
            // Read under the same LoadPriority lock that setViewport writes under. Nulling it
            // after use means the viewport is applied once.
            if (pendingViewport != null) {
                gl.glViewport(pendingViewport[0], pendingViewport[1], pendingViewport[2], pendingViewport[3]);
                pendingViewport = null;
            }

            // In GameGlView this releases resources if running and reloads textures before any
            // drawing.
            if (invalidated) {
                listener.onGlChanged(gl);
            }
            Drawable2.globalScale = 1.0F;
            // When the gate declines, the context is released before the early return, so the
            // current GL is not left set.
            final boolean beginBatch = frameGate.shouldRender(surfaceView.getRenderMode() == 1);
            if (!beginBatch) {
                LoadPriority.releaseCurrent();
                return false;
            }
            // Loads textures queued since the last frame before any drawable uses them.
            resources.loadTextures(gl);

            if (scene.isClearPending()) {
                int c = scene.getClearColor();
                // The clear color is packed as 0xRRGGBB and alpha is forced to 1. For example,
                // 0x336699 gives red 51/255 = 0.2, green 102/255 = 0.4 and blue 153/255 = 0.6.
                gl.glClearColor(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f, 1f);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            }
            // Runs every frame, before drawing, so blending and the texture and modelview matrices
            // start from a known state.
            setupBlend(gl);
            BatchCursor cursor = scene.getBatch().getCursor();
            // Only the first getSize entries of the elements array are read; any slots beyond that
            // are ignored.
            int queued = cursor.getSize();
            if (queued>0) {
                Object[] s = cursor.getElements();
                // The same params.scale is passed for both the x and the y scale.
                float scale = params.scale;
                float screenHalfWidth = params.width / 2.0F;
                float screenHalfHeight = params.height / 2.0F;

                for (int i = 0; i < queued; i++) {
                    RenderItem v = (RenderItem) s[i];
                    if (v == null) {
                        throw new IllegalStateException("Element " + i + " was null, queuelength=" + queued);
                    }
                    float x = v.posX;
                    float y = v.posY;
                    float zoom;
                    // Zoomed items are shifted by the tint's offset and re-centered for the zoom.
                    // For example, with width 800 (half 400), zoom 2, offsetX 100 and posX 50: x =
                    // 50 - (100 - 400/2) = 150.
                    if (v.zoomed) {
                        Tint t = v.tint;
                        zoom = t.zoom;
                        // A zoom of zero or less is rejected before it is used as a divisor.
                        if (zoom <= 0) {
                            throw new IllegalStateException("non positive zoom1: " + t.zoom);
                        }
                        x -= t.offsetX - (screenHalfWidth / zoom);
                        y -= t.offsetY - (screenHalfHeight / zoom);
                    } else {
                        zoom = 1;
                    }

                    v.drawable.draw(x, y, zoom, scale, scale);
                }
            } else {
                // With nothing queued the frame ends black, overwriting any pending clear color
                // applied above.
                gl.glClearColor(0, 0, 0, 1);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            }
            LoadPriority.releaseCurrent();
        }
        // Checked after the context is released. On any GL error, texture combiners are switched
        // off in GLRegistry if they are in use.
        int glError = gl.glGetError();
        if (glError != GL10.GL_NO_ERROR) {
            final boolean usesCombiners = LoadPriority.usesCombiners();
            if (usesCombiners) {
                GLRegistry.setCombiners(false);
            }
            new StringBuilder().append("GLError: ").append(glError).append(" (")
                    .append(GLU.gluErrorString(glError)).append(")  - onDraw end, GPU='").append(params.gpuName)
                    .append("' using texture combiners: ").append(LoadPriority.usesCombiners());
        }
        return true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (gl==null) {
            throw new IllegalStateException("No GL");
        }
        synchronized (LoadPriority.class) {
            if (!isActivityCurrent("onSurfaceChanged")) {
                return;
            }

            // A zero or negative size is rejected before params are updated.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("onSurfaceChanged " + width + "x" + height);
            }
            params.setSize(width, height);
            GLRegistry.contextParameters.setTouchSize(width, height);

            // The projection uses params.width and params.height as set by setSize, not the raw
            // pixel arguments.
            float glWidth = params.width;
            float glHeight = params.height;
            if (DebugFlags.logSurface)
                new StringBuilder().append("GameRenderer.onSurfaceChanged, Surface Size Change: ").append(width).append(", ").append(height);

            // The full surface is used on touch devices, or when no overscan rectangle is saved.
            // Otherwise the saved rectangle is used, and screen.useCustomViewport is set; nothing
            // here ever clears it.
            if (InputProbe.hasTouchScreen(GLRegistry.activity) || !OverScanScreen.hasSavedDisplay()) {
                gl.glViewport(0, 0, width, height);
            } else {
                int vx = OverScanScreen.getSavedX();
                int vy = OverScanScreen.getSavedY();
                int vw = OverScanScreen.getSavedWidth();
                int vh = OverScanScreen.getSavedHeight();
                gl.glViewport(vx, vy, vw, vh);
                GLRegistry.screen.useCustomViewport = true;
            }
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            // Left 0, right glWidth, bottom 0, top glHeight: the origin is at the bottom left and
            // y grows upward.
            gl.glOrthof(0, glWidth, 0, glHeight, 0, 1f);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();

            // gl is made current first because onGlChanged compares it with
            // LoadPriority.currentGl().
            LoadPriority.makeCurrent(gl);
            listener.onGlChanged(gl);
            LoadPriority.releaseCurrent();
        }
        if (Logging.enabled) {
            int glError = gl.glGetError();
            if (glError != GL10.GL_NO_ERROR) {
                new StringBuilder().append("GLError: ").append(glError).append(" (")
                        .append(GLU.gluErrorString(glError)).append(")");
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (gl==null) {
            throw new IllegalStateException("No GL");
        }
        Trace.reset();
        synchronized (LoadPriority.class) {
            if (!isActivityCurrent("onSurfaceCreated")) {
                return;
            }
            // Runs after the activity check, so a stale renderer records nothing.
            recordEglConfig(config, params);

            LoadPriority.makeCurrent(gl);

            // ensure perspective correct texture rendering.
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
            // Solid black background; depth test, dithering and lighting off
            gl.glClearColor(0, 0, 0, 1);
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glDisable(GL10.GL_DITHER);
            gl.glDisable(GL10.GL_LIGHTING);

            // Modulate multiplies each texel by the current color.
            gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

            // Capabilities are queried while gl is current, before the listener reloads textures.
            queryCapabilities(gl, params);
            LoadPriority.releaseCurrent();
        }
        // Runs outside the lock and after the context has been released. It is still reached when
        // the activity check above returns early, because that return only leaves the synchronized
        // block.
        listener.onGlCreated(gl);
    }

    public void setupBlend(GL10 gl) {
        gl.glEnable(GL10.GL_BLEND);
        // With source factor ONE, colors are expected to be premultiplied by their alpha already.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glMatrixMode(GL10.GL_TEXTURE);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /** Sets the viewport on the render thread, at the next frame. */
    public void setViewport(int x, int y, int width, int height) {
        // Written under the lock that onDrawFrame holds while reading and clearing it. Calling
        // again before a frame replaces the earlier rectangle.
        synchronized (LoadPriority.class) {
            pendingViewport = new int[] { x, y, width, height };
        }
        surfaceView.requestRender();
    }

    /**
     * Sets the flag under lock, then asks for a frame so onDrawFrame can consume it.
     */
    public void requestRedraw() {
        synchronized (lock) {
            redrawRequested = true;
        }
        surfaceView.requestRender();
    }

    /**
     * GLRegistry.activity must already be set. A mismatch is logged with the caller's name before
     * false is returned.
     */
    public final boolean isActivityCurrent(String methodName) {
        int currentId = GLRegistry.activity.activityId;
        boolean result = currentId == activityId;
        if (!result) {
            DebugFlags.log(this, activityId, methodName + "- abort, activityId changed to " + currentId);
        }
        return result;
    }

    /**
     * Implemented by GameGlView; both methods are called on the GL thread from the renderer
     * callbacks.
     */
    public interface GlListener {
        /**
         * Called after the surface has been created.
         */
        void onGlCreated(GL10 gl);

        /**
         * Called when the surface changes or a redraw was requested.
         */
        void onGlChanged(GL10 gl);
    }

}
