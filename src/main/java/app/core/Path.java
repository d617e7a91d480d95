package app.core;

/**
 * The surface of a level: points ordered by x, joined by straight segments.
 */
public class Path {
    public final Point2D[] points;
    /** The number of segments. */
    public final int size;

    public Path(Point2D[] points) {
        this.points = points;
        this.size = points.length - 1;
    }

    /** The segment under x, clamped to the path's ends. */
    public int indexAt(float x) {
        int low = 0;
        // The last point is the path's end, never a segment's start.
        int high = size - 1;
        while (low < high) {
            // Rounding up lets low advance when high is low + 1. Example: points at x 0, 100, 200
            // give segment 1 for x = 150.
            int mid = (low + high + 1) >>> 1;
            if (points[mid].getX() <= x) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        // Below the first point this is 0; past the end it is the last segment.
        return low;
    }

    /** The vector along segment index. */
    public Point2D getPoint(int index, Point2D out) {
        out.setFromDifference(points[index], points[index + 1]);
        return out;
    }

    public float heightAt(float x) {
        int i = indexAt(x);
        Point2D a = points[i];
        Point2D b = points[i + 1];
        float t = (x - a.getX()) / (b.getX() - a.getX());
        // t is clamped, so outside the path the nearest end's height holds.
        return a.getY() + (b.getY() - a.getY()) * Math.max(0, Math.min(1, t));
    }
}
