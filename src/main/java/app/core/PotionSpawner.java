package app.core;

import dk.lantevik.util.XorShiftRandom;

/**
 * Hangs the round's pickups over the hills ahead of the dragon, at the places its realm names: a row
 * of diamonds, or every fourth place a speed vial; and times the push a taken vial gives.
 */
public class PotionSpawner extends Entity {
    public static final float SPAWN_AHEAD = 2500f;
    public static final float HOVER = 110f;
    public static final float ROW_SPACING = 70f;
    public static final int ROW_LENGTH = 5;
    /**
     * How long a taken vial's push lasts, in milliseconds.
     */
    public static final float BOOST_MS = 3000f;

    public static PotionSpawner instance;

    public Level level;
    public int nextSpot;
    public float boostMs;

    /** The spawner of the round being played. */
    public static PotionSpawner shared() {
        // Made on first use; the same instance is kept for every round after.
        if (instance == null) {
            instance = new PotionSpawner();
        }
        return instance;
    }

    public boolean isBoosting() {
        return boostMs > 0;
    }

    public void boost() {
        boostMs = BOOST_MS;
    }

    @Override
    public void update(float dt) {
        // Counts down to zero and stays there.
        boostMs = Math.max(0, boostMs - dt);
        if (level != Game.level) {
            level = Game.level;
            // A new level is noticed by reference and its spots start again from the first.
            nextSpot = 0;
        }
        float ahead = Game.ship.position.getX() + SPAWN_AHEAD;
        // The spots must be in ascending order: the loop stops at the first spot not yet ahead of
        // the dragon.
        while (nextSpot < level.pickupSpots.length && level.pickupSpots[nextSpot] < ahead) {
            float x = level.pickupSpots[nextSpot];
            if (!level.replay) {
                // Moves the spot by up to ±35 units; a replay keeps the exact places.
                x += (XorShiftRandom.instance.nextFloat() - 0.5f) * ROW_SPACING;
            }
            // Spots 3, 7, 11 and so on hold a vial.
            if (nextSpot % 4 == 3 && !Game.potions.multiplayer) {
                spawn(x, true);
            } else {
                for (int i = 0; i < ROW_LENGTH; i++) {
                    // Five diamonds 70 apart, spanning 280 units from x.
                    spawn(x + i * ROW_SPACING, false);
                }
            }
            nextSpot++;
        }
    }

    public final void spawn(float x, boolean vial) {
        // A pickup is hung only where the level's hills lie below it, 110 above the path.
        if (level.isOver(x)) {
            PickupEntity pickup = Game.pool.obtain(PickupEntity.class);
            pickup.init(x, level.path.heightAt(x) + HOVER, vial);
            Game.world.add(pickup);
        }
    }
}
