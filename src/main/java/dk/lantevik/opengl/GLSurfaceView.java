/*
 * Adapts the engine's renderer, whose frame step returns a boolean, to the platform GL surface
 * view. The surface's three callbacks are forwarded unchanged to the engine renderer on the GL
 * thread; the boolean from onDrawFrame is not used, since the platform callback returns nothing.
 */
package dk.lantevik.opengl;

import android.content.Context;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The platform's GL surface with the engine's renderer, whose frame step reports whether it drew.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

    public interface Renderer {
        boolean onDrawFrame(GL10 gl);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onSurfaceCreated(GL10 gl, EGLConfig config);
    }

    public GLSurfaceView(Context context) {
        super(context);
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The platform accepts one renderer per view, so a second call throws.
     */
    public void setRenderer(final Renderer renderer) {
        super.setRenderer(new android.opengl.GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(gl, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.onSurfaceChanged(gl, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onDrawFrame(gl);
            }
        });
    }
}
