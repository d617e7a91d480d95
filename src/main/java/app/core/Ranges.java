package app.core;

/**
 * Integer and float range helpers.
 */
public final class Ranges {
    private Ranges() {
    }

    public static boolean isPowerOfTwo(int value) {
        // Zero and negative values are never powers of two.
        return value > 0 && (value & (value - 1)) == 0;
    }

    /**
     * Values of 1 or less give 1; 100 gives 128, and 64 gives 64.
     */
    public static int nextPowerOfTwo(int value) {
        int result = 1;
        while (result < value) {
            result <<= 1;
        }
        return result;
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Clamps value into the range from range.x to range.y. */
    public static float clamp(float value, Vector2 range) {
        return Math.max(range.getX(), Math.min(range.getY(), value));
    }

    /** The y of the line through a and b at x, held at a's or b's y outside them. */
    public static float interpolate(float x, Vector2 a, Vector2 b) {
        // With a = (0, 10) and b = (100, 20): x = 50 gives 15, and x = 150 gives 20.
        float t = (x - a.getX()) / (b.getX() - a.getX());
        t = Math.max(0, Math.min(1, t));
        return a.getY() + (b.getY() - a.getY()) * t;
    }

    /** The level at which a value that starts at start and grows by step each level reaches value. */
    public static float levelForValue(float value, Vector2 start, float step) {
        // With start (1, 100) and step 20, value 160 is reached at level 1 + 60 / 20 = 4.
        return start.getX() + (value - start.getY()) / step;
    }

    /** The value at level on the line through the curve's points (x level, y value); clamped holds the end values outside. */
    public static float interpolateLevel(float level, Vector2[] curve, boolean clamped) {
        // Without clamping, a level outside the curve extrapolates along its first or last
        // segment.
        if (clamped) {
            level = Math.max(curve[0].getX(), Math.min(curve[curve.length - 1].getX(), level));
        }
        // Needs at least two points; the segment used is the first whose end is at or past level.
        int i = 1;
        while (i < curve.length - 1 && level > curve[i].getX()) {
            i++;
        }
        Vector2 a = curve[i - 1];
        Vector2 b = curve[i];
        // With points (1, 10), (5, 50), (9, 60), level 7 gives 50 + 10 × 2 / 4 = 55.
        return a.getY() + (b.getY() - a.getY()) * (level - a.getX()) / (b.getX() - a.getX());
    }

    public static boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }
}
