package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;

/**
 * Runs a hidden probe copy of the ship forward to predict where it will land.
 */
public class LandingSeeker extends Entity
{

    public Ship ship;

    public Ship probe;

    public Navigator sensor;

    /**
     * Current landing index on the island. 0 if no landing.
     */
    public int landingIndex;

    public final Point2D startPosition = new Point2D();

    public final Point2D endPosition = new Point2D();

    public LandingSeeker()
    {
        setPhase(ComponentPhases.DRAW.ordinal());
    }

    /**
     * Comes from the pool already attached. The caller must call reset so the probe is released.
     */
    public static LandingSeeker obtain(Ship target)
    {
        LandingSeeker landingseeker = Game.pool.obtain(LandingSeeker.class);
        landingseeker.attach(target);
        return landingseeker;
    }

    /**
     * Moves the probe down the island until its sensor reports a landing index.
     * @param f the elapsed physics time.
     * @return the landing index reported by the sensor
     */
    public final int findLandingIndex(float f)
    {
        // The probe starts from the ship's current state each call, so results do not drift
        // between frames.
        probe.position.set(ship.position);
        probe.velocity.set(ship.velocity);
        probe.onGround = false;
        Navigator navigator = ship.getComponent(Navigator.class);
        sensor.setSegment(navigator.getSegment());

        // Being simulated makes the probe's AltitudeController take its simulated branch.
        probe.simulated = true;
        Level level = ship.getLevel();
        // Steps at least once. It stops at a landing index, at the level end, or after dropping
        // below -2000. Reaching the end without landing returns -1.
        do
        {
            probe.update(f);
        } while(sensor.getLandingIndex() == -1 && probe.position.getX() < level.getEndX() && !isPastEnd());

        if(isPastEnd())
        {
            if(DebugFlags.enabled)
                DebugFlags.log("error", "too far down");
            throw new IllegalStateException("too far down, are we at end of island? x=" + probe.position.getX()
                    + ",island end=" + level.getEndX());
        }
        return sensor.getLandingIndex();
    }

    /**
     * Returns true if the probe is before the island end and has dropped below -2000.
     *
     * @return if at end
     */
    public final boolean isPastEnd()
    {
        Level level = ship.getLevel();
        return probe.position.getX() < level.getEndX() && probe.position.getY() < -2000F;
    }

    public void attach(Ship target)
    {
        ship = target;
        // The probe gets its own Navigator and AltitudeController, so its path follows the same
        // altitude forces as the ship.
        probe = Ship.obtain(ship.type);
        sensor = Game.pool.obtain(Navigator.class);
        probe.add(sensor);
        probe.add(Game.pool.obtain(AltitudeController.class));
    }

    /**
     * Checks whether the entity seems to be moving UP the island at the given landing index. Solely based on geometry.
     * @param index the landing index
     * @return true if rising
     */
    public boolean isRising(int index)
    {
        boolean flag;
        flag = false;

        Level level = ship.getLevel();
        // Needs both index and index + 1 on the path.
        if(index > -1 && index + 1 < level.path.size)
        {
            Point2D start = level.path.getPoint(index, startPosition);
            Point2D end = level.path.getPoint(index + 1, endPosition);
            // Compares each point's y/x ratio, not the slope of the segment. (10, 5) to (20, 20)
            // gives 0.5 < 1, so it counts as rising. An x of zero gives an infinite or NaN ratio,
            // and the x > 0 checks then reject it.
            float f = start.getY() / start.getX();
            float f1 = end.getY() / end.getX();
            if(start.getX() > 0.0F && end.getX() > 0.0F && f < f1 && f > 0.0F)
                flag = true;
        }
        return flag;
    }

    /**
     * Checks whether the entity seems to be moving DOWN the island at the given landing index. Solely based on geometry.
     * @param index the landing index
     * @return true if moving down.
     */
    public boolean isFalling(int index)
    {
        boolean flag;
        flag = false;

        Level level = ship.getLevel();
        // Index 0 never counts as falling.
        if(index > 0 && index + 1 < level.path.size)
        {
            Point2D start = level.path.getPoint(index, startPosition);
            Point2D end = level.path.getPoint(index + 1, endPosition);
            // (10, -5) to (20, -20) gives -0.5 > -1 with a negative ratio, so it counts as
            // falling.
            float f = start.getY() / start.getX();
            float f1 = end.getY() / end.getX();
            if(start.getX() > 0.0F && end.getX() > 0.0F && f > f1 && f < 0.0F)
                flag = true;
        }
        return flag;
    }

    /**
     * Checks whether the entity, while not touching the ground, is over a rising part of the island
     * at its surface index.
     * @return true if rising
     */
    public boolean canRise()
    {
        boolean flag;
        if(!ship.onGround)
            flag = isRising(ship.surfaceIndex);
        else
            flag = false;
        return flag;
    }

    /**
     * Checks whether the entity can fall, either because it isn't touching down and is moving down, or because it
     * is not above the slide speed limit and the landing index is moving down.
     *
     * @return true if falling
     */
    public boolean canFall()
    {
        if(!ship.onGround)
        {
            return ship.velocity.getY() < 0.0F;
        }
        // 40 is the same upward speed limit that update uses before searching for a landing.
        if(ship.velocity.getY() > 40.0F)
        {
            return false;
        }
        return isFalling(landingIndex);
    }

    @Override
    public void reset()
    {
        super.reset();
        // The probe goes back to the pool before the reference is cleared, so reset must not run
        // twice without attach in between.
        probe.release();
        ship = null;
        probe = null;
        sensor = null;
        landingIndex = 0;
    }

    @Override
    public void update(float f)
    {
        super.update(f);
        // A zero time step keeps the previous landing index.
        if(f == 0.0F)
            return;

        // check for a landing

        if(!ship.isCrashed() && Game.session.running && ship.onGround && ship.velocity.getY() <= 40F)
            landingIndex = findLandingIndex(f);
        else
            landingIndex = 0;
    }

}
