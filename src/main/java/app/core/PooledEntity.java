/*
 * Base for world entities drawn as one centred texture at position, on layer 50 unless a subclass
 * changes it, and handed back to Game.pool when removed. reset clears position and sprite, so a
 * reused instance starts blank until it is set up again.
 */
package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

/**
 * A sprite in the world, taken from the round's pool and given back when it is removed.
 */
public class PooledEntity extends Entity {
    public final Point2D position = new Point2D();
    public GLTexture sprite;
    public int layer = 50;

    public void setSprite(GLTexture sprite) {
        this.sprite = sprite;
    }

    @Override
    public void render(float dt) {
        // A null sprite draws nothing, which is the state reset leaves.
        if (sprite != null) {
            TextureSprite s = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
            s.setTexture(sprite);
            s.setCentered(true);
            GLRegistry.spriteBatch.queueSprite(s, position.getX(), position.getY(), layer, GLRegistry.tint);
        }
    }

    @Override
    public void remove() {
        super.remove();
        // The entity goes back to the pool only after the base removal has run.
        Game.pool.release(this);
    }

    @Override
    public void reset() {
        super.reset();
        position.setZero();
        sprite = null;
    }
}
