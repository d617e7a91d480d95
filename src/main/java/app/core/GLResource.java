package app.core;

import javax.microedition.khronos.opengles.GL11;

/**
 * A GL object (buffer) that has to be created again when the GL context is lost.
 */
public abstract class GLResource {
    public boolean enabled = true;
    public ResourceSet registry;

    public abstract void allocate(GL11 gl11);

    public abstract void invalidate();

    public abstract void release(GL11 gl11);
}
