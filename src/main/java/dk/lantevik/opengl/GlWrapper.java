package dk.lantevik.opengl;

import javax.microedition.khronos.opengles.GL;

/**
 * The GL wrapper the debug switch installs; it hands the GL on unchanged.
 */
public class GlWrapper implements android.opengl.GLSurfaceView.GLWrapper {
    @Override
    public GL wrap(GL gl) {
        // Returns the same GL object, so installing it changes no behaviour.
        return gl;
    }
}
