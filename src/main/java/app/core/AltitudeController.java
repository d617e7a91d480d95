/*
 * Pushes the owning Ship downward on each physics-forces step as it nears and crosses its level's
 * ramp. The ship's x is compared with the approach x, ramp start and ramp end to pick a height,
 * which is then subtracted from the ship's y force.
 */
package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;

public class AltitudeController extends Entity
{

    public final Point2D lowerBound = new Point2D();

    public final Point2D upperBound = new Point2D();

    public AltitudeController()
    {
        setPhase(ComponentPhases.PHYSICS_FORCES.ordinal());
    }

    public static AltitudeController get()
    {
        return (AltitudeController)Game.pool.obtain(AltitudeController.class);
    }

    public static float clampHigh(float f)
    {
        return Ranges.clamp(f, Limits.high);
    }

    /**
     * With a ramp from x=100 to x=500 the quarter is 100, so the bounds become (100, 18.5) and
     * (200, 30.5) and the ship's x is interpolated between them; both bounds are shared fields
     * rewritten on every call.
     */
    public final float computeTargetHeight(Point2D point, Level level)
    {
        float rampStartX = level.getRampStart().getX();
        float rampEndX = level.getRampEnd().getX();
        float baseHeight = getBaseHeight(point);
        lowerBound.setXY(rampStartX, baseHeight);
        float quarter = (rampEndX - rampStartX) / 4;
        upperBound.setXY(rampStartX + quarter, baseHeight + 12);
        return Ranges.interpolate(point.getX(), lowerBound, upperBound);
    }

    public static float getBaseHeight(Point2D point)
    {
        // The point is ignored, so every position gets the same base height.
        return 18.5F;
    }

    public static float getOffsetFromBase(Point2D point)
    {
        return clampLow(point.getY() - Game.level.getGroundLevel());
    }

    public static float clampLow(float f)
    {
        return Ranges.clamp(f, Limits.low);
    }

    @Override
    public void update(float f)
    {
        Ship ship = (Ship)owner;
        if(ship.isActive())
        {
            Level level = ship.getLevel();
            float x = ship.position.getX();
            float approachX = level.getApproachX();
            boolean pastRampStart = false;
            boolean applyHeight = false;
            boolean pastRampEnd = false;
            // The window opens 200 units before the approach x: with the approach at 1000, x=850
            // qualifies but x=800 does not.
            if(x + 200 > approachX)
                applyHeight = true;
            else
                applyHeight = false;
            if(x > level.getRampStart().getX())
                pastRampStart = true;
            if(x > level.getRampEnd().getX())
                pastRampEnd = true;
            float height;
            // The approach window only matters before the ramp; on the ramp the interpolated
            // height applies anyway, and past the ramp end no height applies.
            if(applyHeight && !pastRampStart)
            {
                applyHeight = true;
                height = getBaseHeight(ship.position);
            } else
            if(pastRampStart && !pastRampEnd)
            {
                applyHeight = true;
                height = computeTargetHeight(ship.position, level);
            } else
            {
                applyHeight = false;
                height = 0.0F;
            }
            if(applyHeight)
                if(ship.simulated)
                {
                    // Simulated ships also get a downward push from their x velocity, clamped to
                    // the high limit.
                    float push = clampHigh(ship.velocity.getX());
                    ship.forces.translate(0.0F, push * -1F);
                } else
                {
                    // Non-simulated ships lose their clamped offset above ground, floored at zero:
                    // an offset of 5 leaves 13.5 of the 18.5 base, and an offset of 20 leaves 0.
                    height = Math.max(height - getOffsetFromBase(ship.position), 0.0F);
                }
            // This also runs when no height applies, but then it adds zero; simulated ships get
            // this force on top of their velocity push.
            ship.forces.translate(0.0F, height * -1F);
        }
    }

}
