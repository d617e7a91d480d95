/*
 * Plane helpers: the atan2 angle in radians from one point to another, and the squared distance
 * from a point to a segment.
 */
package app.core;

public final class Geometry {
    private Geometry() {
    }

    public static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.atan2(y1 - y0, x1 - x0);
    }

    /** Squared distance from p to the segment from a to b. */
    public static float segmentDistanceSq(Vector2 a, Vector2 b, Vector2 p) {
        float dx = b.getX() - a.getX();
        float dy = b.getY() - a.getY();
        float lengthSq = dx * dx + dy * dy;
        // t is where p projects along the segment from a to b. A zero-length segment takes t = 0,
        // so the result is the distance to a.
        float t = lengthSq == 0 ? 0 : ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / lengthSq;
        // Clamping keeps the nearest point on the segment. With a = (0,0), b = (10,0) and p =
        // (15,3), t = 1.5 is clamped to 1, giving 25 + 9 = 34.
        t = Math.max(0, Math.min(1, t));
        float ex = a.getX() + t * dx - p.getX();
        float ey = a.getY() + t * dy - p.getY();
        return ex * ex + ey * ey;
    }
}
