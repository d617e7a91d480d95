package app.core;

/**
 * Refreshes a mesh's vertex data right before the mesh is drawn.
 */
public interface BufferCopier {
    /**
     * Called with the mesh each time it is about to be drawn.
     */
    void copy(Mesh mesh);
}
