/*
 * Shows a label texture as a pooled marker that starts at the screen's horizontal centre, at 65%
 * of its height, then drifts up each frame and removes itself once LIFE units of dt have passed.
 */
package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

/**
 * A word of the round ("Swoosh!", "Realm", "Fire Mode!" ...) that rises over the screen's middle and goes.
 */
public class MarkerEntity extends PooledEntity {
    public static final float LIFE = 1200f;
    public float life;

    public static MarkerEntity show(GLTexture label) {
        MarkerEntity marker = Game.pool.obtain(MarkerEntity.class);
        marker.setSprite(label);
        marker.position.setXY(GLRegistry.screen.width / 2f, GLRegistry.screen.height * 0.65f);
        marker.life = LIFE;
        Game.root.add(marker);
        return marker;
    }

    @Override
    public void update(float dt) {
        // With a dt of 16 the marker rises 0.48 a frame and lasts 75 frames.
        life -= dt;
        position.addY(dt * 0.03f);
        // A removed marker skips the base update for that frame.
        if (life <= 0) {
            remove();
        } else {
            super.update(dt);
        }
    }

    @Override
    public void render(float dt) {
        TextureSprite s = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
        s.setTexture(sprite);
        s.setAnchor(1);
        GLRegistry.spriteBatch.queueQuad(s, position.getX(), position.getY(), 598, false);
    }
}
