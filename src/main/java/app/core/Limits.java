package app.core;

/**
 * Ranges the altitude control keeps its values in: x is the least value, y the greatest.
 */
public final class Limits {
    /** The extra lift a simulated ship gets from its speed. */
    public static final Point2D high = new Point2D(0, 30);
    /** The height above the ground level that counts against the lift. */
    public static final Point2D low = new Point2D(0, 100);

    /**
     * Constants only. The ranges are shared Point2D objects, so callers must not change them.
     */
    private Limits() {
    }
}
