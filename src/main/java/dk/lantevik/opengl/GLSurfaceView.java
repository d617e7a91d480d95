package dk.lantevik.opengl;

import android.content.Context;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The platform's GL surface under the names the engine calls it by: a renderer whose frame step
 * reports whether it drew, requestRender as v() and queueEvent as u(r).
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

    public interface o {
        boolean a(GL10 gl);

        void b(GL10 gl, int width, int height);

        void c(GL10 gl, i config);
    }

    /** The EGL configuration the surface was created with. */
    public static final class i {
        public final EGLConfig config;

        public i(EGLConfig config) {
            this.config = config;
        }

        @Override
        public String toString() {
            return String.valueOf(config);
        }
    }

    public GLSurfaceView(Context context) {
        super(context);
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(final o renderer) {
        super.setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.c(gl, new i(config));
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.b(gl, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.a(gl);
            }
        });
    }

    public void v() {
        requestRender();
    }

    public void u(Runnable task) {
        queueEvent(task);
    }
}
