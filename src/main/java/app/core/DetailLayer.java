/*
 * Each frame, walks a grid of spots every 260 world units across the camera's view. A fixed
 * formula of the grid index and the realm decides whether a spot gets an object and which one. The
 * object is taken from the sprite pool and queued at the path's height.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;

/**
 * The trees, flowers, mushrooms and pumpkins on the hills in view; each place on a realm always has the same one.
 */
public class DetailLayer extends Entity {
    public static final float SPACING = 260f;
    public static final ScaledBitmapDefinitions.Drawable[] objects = {
            ScaledBitmapDefinitions.Drawable.tree, ScaledBitmapDefinitions.Drawable.flower,
            ScaledBitmapDefinitions.Drawable.mushroom, ScaledBitmapDefinitions.Drawable.pumpkin,
            ScaledBitmapDefinitions.Drawable.leaf};

    @Override
    public void render(float dt) {
        Level level = Game.level;
        Tint camera = GLRegistry.tint;
        // Half the visible width in world units; a zoom below 1 widens it.
        float halfWidth = GLRegistry.screen.width / camera.zoom / 2;
        // These are the grid indices whose x lies inside the view. With offsetX 1000, a screen
        // width of 800 and zoom 1, halfWidth is 400, so first is 3 and last is 5, giving x values
        // of 780, 1040 and 1300.
        int first = (int) Math.ceil((camera.offsetX - halfWidth) / SPACING);
        int last = (int) Math.floor((camera.offsetX + halfWidth) / SPACING);
        for (int i = first; i <= last; i++) {
            float x = i * SPACING;
            // The mask gives a value from 0 to 255; only values under 160 draw, and kind % 5 picks
            // the object. For realm 0, index 0 gives 0 and a tree, while index 1 gives 239 and
            // draws nothing.
            int kind = (i * 7919 + level.settings.realm * 31) & 0xff;
            if (kind < 160 && level.isOver(x)) {
                TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
                sprite.setTexture(ScaledBitmapDefinitions.loadDrawable(objects[kind % objects.length]));
                sprite.setAnchor(1);
                // Queued at layer 12 with the world camera, at the path's height under x.
                GLRegistry.spriteBatch.queueSprite(sprite, x, level.path.heightAt(x), 12, camera);
            }
        }
    }
}
