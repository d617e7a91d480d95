package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

/**
 * A short-lived particle: a spark of fire or a puff of dust that drifts and fades.
 */
public class EffectEntity extends PooledEntity {
    public final Point2D velocity = new Point2D();
    public float life;

    public void init(float x, float y, float vx, float vy, boolean fire) {
        position.setXY(x, y);
        velocity.setXY(vx, vy);
        // Life is in the same milliseconds as dt, so a particle lasts 600 ms of game time.
        life = 600f;
        setSprite(ScaledBitmapDefinitions.loadDrawable(fire ? ScaledBitmapDefinitions.Drawable.fire : ScaledBitmapDefinitions.Drawable.dust));
    }

    @Override
    public void update(float dt) {
        // The velocity is per millisecond: vx 0.2 moves the particle 120 units over its 600 ms.
        position.addScaled(dt, velocity);
        life -= dt;
        // A spent particle leaves its owner and skips super.update, so it is not drawn that frame.
        if (life <= 0) {
            remove();
        } else {
            super.update(dt);
        }
    }
}
