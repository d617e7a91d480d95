package app.core;

/**
 * The dragon: a body that slides on the realm's hills and flies, with the components that steer and
 * draw it. Its forces weigh it down against their sign: a negative y lifts it, a negative x pushes it on.
 */
public class Ship extends Entity {
    public static final float GRAVITY = 1200f;
    /** The weight while the player holds the dragon down. */
    public static final float DIVE_GRAVITY = 4800f;
    public static final float FORCE_SCALE = 200f;
    /** The greatest angle (radians) between flight and a falling slope that lands as a Swoosh. */
    public static final float SWOOSH_ANGLE = 0.5f;
    public static final float SWOOSH_BOOST = 1.1f;
    /** How far the hill may fall away under the dragon before it leaves the ground. */
    public static final float TAKE_OFF_GAP = 0.5f;
    public static final int PLAYER = 0;

    public final Point2D position = new Point2D();
    public final Point2D velocity = new Point2D();
    public final Point2D forces = new Point2D();
    public final Point2D tangent = new Point2D();
    public int type;
    public boolean simulated;
    public boolean onGround;
    public boolean justLanded;
    public boolean diving;
    public boolean crashed;
    public int surfaceIndex;
    public boolean shotToggle;
    public boolean fireballReady;
    public float immuneMs;

    public static Ship obtain(int type) {
        // Comes from the shared pool; only type is set, every other field is as reset() left it.
        Ship ship = Game.pool.obtain(Ship.class);
        ship.type = type;
        return ship;
    }

    /** Puts the dragon on the hill at start, at rest. */
    public void place(Vector2 start) {
        position.set(start);
        velocity.setZero();
        onGround = true;
    }

    public void release() {
        // Hands the dragon back to the pool; a later obtain may reuse this instance.
        Game.pool.release(this);
    }

    public Level getLevel() {
        return Game.level;
    }

    public boolean isActive() {
        // A crashed dragon never moves; otherwise it moves when simulated or while the round runs.
        return !crashed && (simulated || Game.session.running);
    }

    public boolean isCrashed() {
        return crashed;
    }

    public boolean isImmune() {
        return immuneMs > 0;
    }

    public void onHit() {
        // 2000 ms of immunity; update counts it down.
        immuneMs = 2000f;
    }

    public <T> T getComponent(Class<T> type) {
        // The first child of the type, or null when there is none.
        for (int i = 0; i < size; i++) {
            if (type.isInstance(elements[i])) {
                return type.cast(elements[i]);
            }
        }
        return null;
    }

    public void remove(Class<?> type) {
        Entity component = (Entity) getComponent(type);
        if (component != null) {
            remove(component);
        }
    }

    @Override
    public void update(float dt) {
        // Cleared before the components run, so move() sees only the pushes added in this frame.
        forces.setZero();
        super.update(dt);
        if (dt > 0 && isActive()) {
            move(dt);
        }
        // Counts down even while inactive, never below 0.
        immuneMs = Math.max(0, immuneMs - dt);
    }

    public void move(float dt) {
        // dt is in ms: 16 ms is 0.016 s. The y term is -weight - forces.y × 200, so a force of -6
        // cancels normal gravity.
        float s = dt / 1000f;
        float weight = diving ? DIVE_GRAVITY : GRAVITY;
        velocity.addScaledXY(s, -forces.getX() * FORCE_SCALE, -weight - forces.getY() * FORCE_SCALE);
        position.addScaled(s, velocity);
        // True only in the frame in which land() ran.
        justLanded = false;
        Level level = getLevel();
        float x = position.getX();
        // Off the level's path, the dragon is always airborne.
        if (!level.isOver(x)) {
            onGround = false;
        } else {
            Path path = level.path;
            int index = path.indexAt(x);
            float ground = path.heightAt(x);
            float gap = position.getY() - ground;
            // Snaps to the hill when at or below it, or when already on it and the hill falls away
            // by under TAKE_OFF_GAP, so small dips keep it down.
            if (gap <= 0 || (onGround && gap < TAKE_OFF_GAP)) {
                path.getPoint(index, tangent);
                tangent.normalize();
                // Runs before the snap, so land() compares the falling velocity against the slope.
                if (!onGround) {
                    land();
                }
                position.setY(ground);
                // Keeps only the part of the velocity along the hill; the part into it is dropped.
                float along = velocity.getX() * tangent.getX() + velocity.getY() * tangent.getY();
                velocity.setXY(tangent.getX() * along, tangent.getY() * along);
                onGround = true;
                surfaceIndex = index;
            } else if (onGround) {
                onGround = false;
                // Only the player's own dragon reports take-offs, landings and moves to the
                // tracker.
                if (this == Game.ship) {
                    Game.tracker.onTakeOff();
                }
            }
        }
        if (this == Game.ship) {
            Game.tracker.onMove(this);
        }
    }

    /** Touching down: along a falling slope it is a Swoosh and speeds the dragon up. */
    public final void land() {
        justLanded = true;
        float angle = Math.abs(velocity.angle() - tangent.angle());
        // A Swoosh needs a falling slope (tangent y below 0) and flight within 0.5 rad of it;
        // speed then grows by 10%.
        boolean swoosh = tangent.getY() < 0 && angle < SWOOSH_ANGLE;
        if (swoosh) {
            velocity.scale(SWOOSH_BOOST);
        }
        if (this == Game.ship) {
            Game.tracker.onLanding(swoosh);
        }
    }

    @Override
    public void reset() {
        // Clears all state except type, which obtain() sets.
        super.reset();
        position.setZero();
        velocity.setZero();
        forces.setZero();
        simulated = false;
        onGround = false;
        justLanded = false;
        diving = false;
        crashed = false;
        surfaceIndex = 0;
        shotToggle = false;
        fireballReady = false;
        immuneMs = 0;
    }
}
