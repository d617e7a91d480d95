/*
 * A draw-phase component that runs while its ship is airborne over the level's path. It queues a
 * pooled circle sprite in translucent black at layer 11, at the ship's x and the hill height below
 * it.
 */
package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;

/**
 * The dragon's shadow on the hill below it while it flies.
 */
public class ShipShadow extends Entity {
    /**
     * ARGB black with alpha 0x50, which is 80 of 255.
     */
    public static final int SHADOW_COLOR = 0x50000000;

    public ShipShadow() {
        setPhase(ComponentPhases.DRAW.ordinal());
    }

    public static ShipShadow get() {
        return Game.pool.obtain(ShipShadow.class);
    }

    @Override
    public void render(float dt) {
        Ship ship = (Ship) owner;
        Level level = ship.getLevel();
        float x = ship.position.getX();
        // No shadow is drawn on the ground. None is drawn where isOver is false either, so
        // heightAt is only read over the path.
        if (!ship.onGround && level.isOver(x)) {
            TextureSprite shadow = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
            shadow.setTexture(ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.circle));
            shadow.setCentered(true);
            shadow.setColor(SHADOW_COLOR);
            GLRegistry.spriteBatch.queueSprite(shadow, x, level.path.heightAt(x), 11, GLRegistry.tint);
        }
    }
}
