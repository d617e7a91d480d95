package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;

/**
 * Shows the opponents along the top of the screen: the further ahead of the local dragon, the further right.
 */
public class MultiplayerHud extends Entity {
    /** The distance ahead or behind that reaches the screen's edge. */
    public static final float RANGE = 5000f;

    @Override
    public void render(float dt) {
        float width = GLRegistry.screen.width;
        // A row 40 below the top edge.
        float y = GLRegistry.screen.height - 40;
        for (int i = 0; i < Game.remotePlayers.size(); i++) {
            float ahead = Game.remotePlayers.get(i).position.getX() - Game.ship.position.getX();
            // Example: width 800 and 2500 ahead give 400 + 0.5 × 370 = 585. Dragons beyond RANGE
            // stay 30 from the edge.
            float x = width / 2 + Math.max(-1, Math.min(1, ahead / RANGE)) * (width / 2 - 30);
            TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
            // Loaded for every opponent on every frame.
            sprite.setTexture(ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.friend));
            sprite.setCentered(true);
            GLRegistry.spriteBatch.queueQuad(sprite, x, y, 599, false);
        }
    }
}
