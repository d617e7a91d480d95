package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

/**
 * A flame left where the dragon passed in fire mode; it stays a moment and goes.
 */
public class TrailEntity extends PooledEntity {
    /**
     * A lifetime in the same units as the dt given to update.
     */
    public static final float LIFE = 400f;
    public float life;

    public void init(float x, float y) {
        position.setXY(x, y);
        life = LIFE;
        layer = 40;
        setSprite(ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.fire));
    }

    @Override
    public void update(float dt) {
        life -= dt;
        // On the frame its life runs out, the entity is removed and not updated.
        if (life <= 0) {
            remove();
        } else {
            super.update(dt);
        }
    }
}
