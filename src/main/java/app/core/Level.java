package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

import java.util.ArrayList;
import java.util.Random;

/**
 * One realm: an island of hills whose key points are joined by smooth curves, followed by the
 * stretch of sea the dragon crosses to the next realm.
 */
public class Level extends Entity {
    /** The length of sea between this island's last point and the next island. */
    public static final float RAMP_LENGTH = 1500f;
    /** Where the dragon starts to be carried, before the island's end. */
    public static final float APPROACH_LENGTH = 600f;
    /** How far the ground level lies below the lowest hill. */
    public static final float SEA_DEPTH = 150f;
    /** One pickup place for every this many units of island. */
    public static final float PICKUP_SPACING = 900f;

    public final Path path;
    public final LevelSettings settings;
    public final boolean replay;
    public final float groundLevel;
    public final Point2D rampStart;
    public final Point2D rampEnd;
    public final float[] pickupSpots;
    public final QuadGrid mesh;
    public final GLTexture texture;

    /**
     * Each delta is the step from one key point to the next. With no deltas the path is the start
     * point alone and has no segments.
     */
    public Level(float x, float y, float step, ArrayList<Point2D> deltas, boolean replay, Random rand, LevelSettings settings) {
        this.settings = settings;
        this.replay = replay;
        ArrayList<Point2D> samples = new ArrayList<Point2D>();
        float x0 = x;
        float y0 = y;
        float lowest = y;
        for (int i = 0; i < deltas.size(); i++) {
            Point2D d = deltas.get(i);
            // Each delta gets round(dx / step) samples, at least one. For example, dx 300 with
            // step 50 gives six samples, at t = 0, 1/6 ... 5/6.
            int count = Math.max(1, Math.round(d.getX() / step));
            for (int j = 0; j < count; j++) {
                float t = j / (float) count;
                // Height follows a half cosine that is flat at both key points, so neighbouring
                // curves meet without a kink. A curve's end is the next delta's first sample.
                samples.add(new Point2D(x0 + d.getX() * t, y0 + d.getY() * (1 - (float) Math.cos(Math.PI * t)) / 2));
            }
            x0 += d.getX();
            y0 += d.getY();
            // Only key points are checked, because the half cosine never leaves the range between
            // its two ends.
            lowest = Math.min(lowest, y0);
        }
        // Closes the last curve at the final key point, which is also where the ramp starts.
        samples.add(new Point2D(x0, y0));
        path = new Path(samples.toArray(new Point2D[0]));
        groundLevel = lowest - SEA_DEPTH;
        rampStart = new Point2D(x0, y0);
        rampEnd = new Point2D(x0 + RAMP_LENGTH, groundLevel);

        // One spot per whole PICKUP_SPACING of island; an island shorter than that gets none.
        pickupSpots = new float[(int) ((x0 - x) / PICKUP_SPACING)];
        for (int i = 0; i < pickupSpots.length; i++) {
            // The middle of each slot, moved up to 0.3 of the spacing either way, so neighbouring
            // spots stay at least 360 apart.
            pickupSpots[i] = x + (i + 0.5f + (rand.nextFloat() - 0.5f) * 0.6f) * PICKUP_SPACING;
        }

        texture = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.circle);
        mesh = new QuadGrid(path.size, 1, true, false, false, GLRegistry.sceneResources, true, false, false);
        for (int i = 0; i < path.size; i++) {
            Point2D a = path.points[i];
            // points has size + 1 entries, so i + 1 stays in range.
            Point2D b = path.points[i + 1];
            // Each quad reaches from the ground level up to its surface segment.
            mesh.setQuadArray(i, 0, new float[] {a.getX(), groundLevel, b.getX(), groundLevel, a.getX(), a.getY(), b.getX(), b.getY()});
            mesh.setQuadRect(i, 0, 0.5f, 0.5f, 0.5f, 0.5f);
        }
    }

    public float getEndX() {
        return rampStart.getX();
    }

    public float getApproachX() {
        return getEndX() - APPROACH_LENGTH;
    }

    public Point2D getRampStart() {
        return rampStart;
    }

    public Point2D getRampEnd() {
        return rampEnd;
    }

    public float getGroundLevel() {
        return groundLevel;
    }

    /** Whether x lies on the island (not over the sea after it). */
    public boolean isOver(float x) {
        return x >= path.points[0].getX() && x <= getEndX();
    }

    @Override
    public void render(float dt) {
        PaintedSprite hills = (PaintedSprite) GLRegistry.pools.gridPool.acquire();
        hills.setMesh(mesh);
        hills.setTexture(texture, false);
        hills.setColor(settings.color);
        GLRegistry.spriteBatch.queueSprite(hills, 0, 0, 10, GLRegistry.tint);
    }
}
