/*
 * Keeps a list of GL resources that their owners register. reloadAll and unloadAll call each
 * resource's allocate or release only when the context is a GL11. invalidateAll lets each resource
 * forget its state without a context.
 */
package app.core;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A set of GL buffers that are created, forgotten and deleted together.
 */
public class ResourceSet {
    public final ArrayList<GLResource> resources = new ArrayList<GLResource>();

    public void register(GLResource resource) {
        resources.add(resource);
    }

    public void unregister(GLResource resource) {
        resources.remove(resource);
    }

    public void reloadAll(GL10 gl) {
        // With a context that is not a GL11, nothing is allocated.
        if (gl instanceof GL11) {
            for (int i = 0; i < resources.size(); i++) {
                resources.get(i).allocate((GL11) gl);
            }
        }
    }

    public void invalidateAll() {
        for (int i = 0; i < resources.size(); i++) {
            resources.get(i).invalidate();
        }
    }

    public void unloadAll(GL10 gl) {
        if (gl instanceof GL11) {
            for (int i = 0; i < resources.size(); i++) {
                resources.get(i).release((GL11) gl);
            }
        }
    }

    /**
     * Only clears the list and never calls release; unloadAll is what deletes the buffers.
     */
    public void releaseAll() {
        resources.clear();
    }
}
