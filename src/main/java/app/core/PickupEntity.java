package app.core;

import com.valdatro.slideandfly.potions.Potions;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.slideandfly.achievements.AchievementSystem.Event;

/**
 * A diamond or a speed vial hanging over the hill; the dragon takes it by flying through it.
 */
public class PickupEntity extends PooledEntity {
    /**
     * Distance from the dragon's position within which the dragon takes the pickup.
     */
    public static final float REACH = 90f;
    /**
     * A pickup this far behind the dragon can no longer be reached, so it goes back to the pool.
     */
    public static final float BEHIND = 2000f;
    public boolean vial;

    public void init(float x, float y, boolean vial) {
        this.vial = vial;
        position.setXY(x, y);
        // Below PooledEntity's default layer of 50.
        layer = 45;
        setSprite(ScaledBitmapDefinitions.loadDrawable(vial ? ScaledBitmapDefinitions.Drawable.speedvial : ScaledBitmapDefinitions.Drawable.diamond));
    }

    @Override
    public void update(float dt) {
        Ship ship = Game.ship;
        if (position.distance(ship.position) < REACH) {
            // take() runs before remove(), while the pickup is still in the world and not yet
            // given back to the pool.
            take();
            remove();
        } else if (position.getX() < ship.position.getX() - BEHIND) {
            remove();
        } else {
            // Only a pickup that stays in the world is updated.
            super.update(dt);
        }
    }

    /** With a Diamond potion a speed vial counts as a diamond too. */
    public final void take() {
        if (vial) {
            PotionSpawner.shared().boost();
            Game.tracker.raise(Event.TookSpeedVial);
        }
        // A vial taken with a Diamond potion both boosts and counts as a diamond.
        if (!vial || Game.current.getActivePotions()[Potions.PotionType.Diamond.ordinal()]) {
            Game.session.addTokens();
            Game.tracker.raise(Event.TookDiamond);
        }
    }
}
