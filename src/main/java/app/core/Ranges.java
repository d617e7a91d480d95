package app.core;

/**
 * Integer and float range helpers.
 */
public final class Ranges {
    private Ranges() {
    }

    public static boolean isPowerOfTwo(int value) {
        return value > 0 && (value & (value - 1)) == 0;
    }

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
        float t = (x - a.getX()) / (b.getX() - a.getX());
        t = Math.max(0, Math.min(1, t));
        return a.getY() + (b.getY() - a.getY()) * t;
    }
}
