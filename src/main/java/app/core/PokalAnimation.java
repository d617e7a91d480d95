/*
 * Shows a sprite that slides vertically, optionally with a pokal image beside it and a number
 * after it, and removes itself when its lifetime runs out. showPokal takes an instance from
 * Game.pool, configures it through setupAnimation and setupSprite, and adds it to Game.root. From
 * then on, update moves it and draws it every frame through draw.
 */
package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

public class PokalAnimation extends Entity {

    public final Point2D position = new Point2D();

    public boolean showPokal;

    public float lifetime;

    public int direction;
    public int depth;
    public float targetOffset;

    public GLTexture sprite;
    public int textIndex;
    public GLTexture pokalImage;

    public PokalAnimation() {
        setPhase(ComponentPhases.DRAW.ordinal());
    }

    public static void showPokal(GLTexture sprite, boolean instant) {
        PokalAnimation b = Game.pool.obtain(PokalAnimation.class);
        b.setupAnimation(sprite, instant);
        Game.root.add(b);
    }


    /**
     * Resets every field of the class, so a pooled instance keeps nothing from earlier use; x
     * centres the sprite horizontally, e.g. screen width 480 and sprite width 100 give x = 190.
     */
    public void setupSprite(GLTexture sprite, int aText) {
        lifetime = 3500f;
        depth = 599;
        this.sprite = sprite;
        position.setXY(GLRegistry.screen.width/2f - sprite.width/2f,0);
        targetOffset = position.getY();
        targetOffset += this.sprite.height;
        textIndex = aText;
        direction = -1;
        pokalImage = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.pokal);
        showPokal = false;
    }

    public void setupAnimation(GLTexture sprite, boolean instant) {
        setupSprite(sprite, -1);
        if (!instant) {
            direction = 1;
            position.setY(this.sprite.height);
            targetOffset = 0;
            showPokal = true;
        }
    }

    @Override
    public void update(float deltaT) {
        // For the first 2334 units of the 3500 lifetime the sprite moves toward targetOffset at
        // 0.06 per unit of deltaT (0.96 for deltaT 16) without passing it; for the last 1166 it
        // moves freely in direction.
        if (lifetime > 1166f) {
            if (direction == 1) {
                position.setY(Math.min(targetOffset, position.getY()+deltaT*0.06f));
            } else {
                position.setY(Math.max(targetOffset, position.getY() - deltaT*0.06f));
            }
        } else {
            position.setY(position.getY()+direction*deltaT*0.06f);
        }
        float y = GLRegistry.screen.height - position.getY() - sprite.height;
        draw(sprite, position.getX(), y, -1);
        if (showPokal)
            draw(pokalImage, position.getX() - pokalImage.width, y, 0xff000000);
        // setupAnimation passes -1, so instances made through showPokal never draw a number.
        if (textIndex > -1) {
            GLRegistry.digitFont.drawInt(textIndex, position.getX() + sprite.width + 5, position.getY(), depth, 0xffc1e573, false);
        }
        lifetime -= deltaT;
        if (lifetime < 0)
            remove();
    }

    public final void draw(GLTexture texture, float x, float y, int color) {
        TextureSprite s = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
        s.setTexture(texture);
        s.setColor(color);
        GLRegistry.spriteBatch.queueQuad(s, x, y, depth, false);
    }
}
