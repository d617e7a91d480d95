package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL that is current on the render thread while a frame or a surface change runs; the class
 * is also the lock that the renderer and the texture loading share.
 */
public final class LoadPriority {
    /**
     * Read directly by drawing code on the render thread; null outside a frame or a surface
     * change.
     */
    public static GL10 gl;

    private LoadPriority() {
    }

    public static synchronized void makeCurrent(GL10 current) {
        gl = current;
    }

    public static synchronized void releaseCurrent() {
        gl = null;
    }

    public static synchronized GL10 currentGl() {
        return gl;
    }

    /**
     * Combiners are used only when the global switch and the screen's support both allow them.
     */
    public static boolean usesCombiners() {
        return GLRegistry.getCombiners() && GLRegistry.screen.textureCombiners;
    }

    /**
     * Records the pixels that a mip level of the texture takes on the GPU.
     */
    public static void registerLevel(GL10 current, GLTexture texture, int width, int height, int level, boolean loaded) {
        // A level that is not loaded counts as zero pixels. level must be within pixelCounts.
        texture.pixelCounts[level] = loaded ? width * height : 0;
    }
}
