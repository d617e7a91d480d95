/*
 * A draw-phase component that queues up to four centred sprites each frame, all at the ship's
 * position and rotated to its velocity angle. Fire goes two layers down while potions boost, the
 * outline one layer down when outlined, and the body at the layer (bitmaps[1] when diving,
 * bitmaps[0] otherwise). The wing from bitmaps[2] goes one layer up when not diving. flapMs grows
 * in update to drive the wing's swing.
 */
package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

/**
 * Draws a dragon: its body turned along its flight (the diving body while it dives), its flapping
 * wing, the flame of a speed vial and, when asked, the outline that marks the player's own dragon.
 */
public class ShipSprite extends Entity {
    public final GLTexture[] bitmaps;
    public final PotionSpawner potions;
    public final Ship ship;
    public final int layer;
    public final boolean outlined;
    public float flapMs;

    public ShipSprite(GLTexture[] bitmaps, PotionSpawner potions, Ship ship, int layer) {
        this(bitmaps, potions, ship, layer, false);
    }

    public ShipSprite(GLTexture[] bitmaps, PotionSpawner potions, Ship ship, int layer, boolean outlined) {
        this.bitmaps = bitmaps;
        this.potions = potions;
        this.ship = ship;
        this.layer = layer;
        this.outlined = outlined;
        setPhase(ComponentPhases.DRAW.ordinal());
    }

    @Override
    public void update(float dt) {
        flapMs += dt;
        super.update(dt);
    }

    @Override
    public void render(float dt) {
        float x = ship.position.getX();
        float y = ship.position.getY();
        // A ship at rest is drawn unrotated.
        float degrees = ship.velocity.isZero() ? 0 : (float) Math.toDegrees(ship.velocity.angle());
        if (potions.isBoosting()) {
            draw(ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.fire), x, y, degrees, layer - 2);
        }
        if (outlined) {
            draw(ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.outlineDragon), x, y, degrees, layer - 1);
        }
        draw(ship.diving ? bitmaps[1] : bitmaps[0], x, y, degrees, layer);
        if (!ship.diving) {
            // The wing swings ±25° about the body with a period of 2π·80 ≈ 503 ms. For example, at
            // flapMs 126 the sine is about 1, so the wing sits near +25°.
            draw(bitmaps[2], x, y, degrees + 25f * (float) Math.sin(flapMs / 80f), layer + 1);
        }
    }

    public final void draw(GLTexture texture, float x, float y, float degrees, int spriteLayer) {
        TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
        sprite.setTexture(texture);
        sprite.setCentered(true);
        sprite.setRotation(degrees);
        // While the ship is immune, every part gets white at alpha 0x80, about half opacity.
        if (ship.isImmune()) {
            sprite.setColor(0x80ffffff);
        }
        GLRegistry.spriteBatch.queueSprite(sprite, x, y, spriteLayer, GLRegistry.tint);
    }
}
