package app.core;

/**
 * The camera that zoomed sprites are drawn with: the world point at the screen centre, and the zoom.
 */
public class Tint {
    /**
     * Starts at zoom 1 with both offsets at 0.
     */
    public float zoom = 1.0f;
    public float offsetX;
    public float offsetY;
}
