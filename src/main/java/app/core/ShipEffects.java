/*
 * A draw-phase component of a ship. On each frame where time passes and particles are enabled, it
 * spawns three pooled dust particles at the ship when it has just landed. In fire mode it also
 * spawns a flame trail particle every TRAIL_INTERVAL ms.
 */
package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;

import dk.lantevik.util.XorShiftRandom;

/**
 * Dust where the dragon touches down, and the fire it trails in fire mode.
 */
public class ShipEffects extends Entity {
    public static final float TRAIL_INTERVAL = 60f;
    public float trailMs;

    public ShipEffects() {
        setPhase(ComponentPhases.DRAW.ordinal());
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        Ship ship = (Ship) owner;
        // A zero step spawns nothing, and trailMs does not count down.
        if (dt == 0 || !Game.particles.isEnabled()) {
            return;
        }
        float x = ship.position.getX();
        float y = ship.position.getY();
        if (ship.justLanded) {
            for (int i = 0; i < 3; i++) {
                EffectEntity dust = Game.pool.obtain(EffectEntity.class);
                // Horizontal drift is centred on zero and vertical drift is non-negative, as long
                // as nextFloat stays in [0, 1).
                dust.init(x, y, (XorShiftRandom.instance.nextFloat() - 0.5f) * 0.2f, XorShiftRandom.instance.nextFloat() * 0.1f, false);
                Game.particles.add(dust);
            }
        }
        if (Game.session.isFireMode()) {
            trailMs -= dt;
            // trailMs restarts at 60. With 16 ms steps it goes 60, 44, 28, 12, -4, so a flame
            // appears every fourth frame.
            if (trailMs <= 0) {
                trailMs = TRAIL_INTERVAL;
                TrailEntity flame = Game.pool.obtain(TrailEntity.class);
                flame.init(x, y);
                Game.particles.add(flame);
            }
        }
    }
}
