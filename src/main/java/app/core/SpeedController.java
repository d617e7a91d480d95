package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;
import com.valdatro.slideandfly.potions.Potions;

/**
 * Keeps the dragon's speed in bounds and pushes it on while a speed vial or fire mode drives it.
 */
public class SpeedController extends Entity {
    public static final float MIN_GROUND_SPEED = 250f;
    public static final float MAX_SPEED = 2600f;
    /** The push of a speed vial; a Speed potion makes it half as strong again. */
    public static final float VIAL_PUSH = 3f;
    public static final float FIRE_PUSH = 1.5f;

    public SpeedController() {
        setPhase(ComponentPhases.PHYSICS_FORCES.ordinal());
    }

    public static SpeedController get() {
        return Game.pool.obtain(SpeedController.class);
    }

    @Override
    public void update(float dt) {
        Ship ship = (Ship) owner;
        // Simulated and inactive dragons get no push and no limits.
        if (ship.simulated || !ship.isActive()) {
            return;
        }
        if (PotionSpawner.shared().isBoosting()) {
            boolean speedPotion = Game.current.getActivePotions()[Potions.PotionType.Speed.ordinal()];
            // Negative x pushes on: 3, or 4.5 with a Speed potion, times FORCE_SCALE 200 in
            // Ship.move.
            ship.forces.addX(-(speedPotion ? VIAL_PUSH * 1.5f : VIAL_PUSH));
        }
        if (Game.session.isFireMode()) {
            // Adds to any vial push, up to 6 in all.
            ship.forces.addX(-FIRE_PUSH);
        }
        if (ship.onGround) {
            float along = ship.velocity.getX() * ship.tangent.getX() + ship.velocity.getY() * ship.tangent.getY();
            // On the hill the speed along it is at least 250; slower or backward motion becomes
            // 250 along the slope.
            if (along < MIN_GROUND_SPEED) {
                ship.velocity.setXY(ship.tangent.getX() * MIN_GROUND_SPEED, ship.tangent.getY() * MIN_GROUND_SPEED);
            }
        }
        // Capped at 2600 in any direction, after the pushes and the ground floor.
        if (ship.velocity.length() > MAX_SPEED) {
            ship.velocity.setLength(MAX_SPEED);
        }
    }
}
