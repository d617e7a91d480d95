/*
 * Draws the cloud texture as a row of tiles at one fixed height above the ground level, taking a
 * sprite from the pool for each tile every frame.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.TextureLibrary;

/**
 * The clouds, a band across the sky at the height a flight above the clouds has to pass.
 */
public class ForegroundLayer extends Entity {
    public final GLTexture clouds = GLRegistry.longLibrary.getOrCreateDefault("graphics/720/clouds.png",
            TextureLibrary.TileType.TILED, ScaledBitmapDefinitions.cloudRenderType);

    @Override
    public void render(float dt) {
        Tint camera = GLRegistry.tint;
        float halfWidth = GLRegistry.screen.width / camera.zoom / 2;
        float y = Game.level.getGroundLevel() + ProgressTracker.CLOUD_HEIGHT;
        float width = Math.max(256, clouds.width);
        // Tiles start on a multiple of the tile width left of the view and run past its right
        // edge; with offsetX 1000, halfWidth 300 and width 256 they sit at 512, 768, 1024, 1280
        // and 1536.
        float x = (float) Math.floor((camera.offsetX - halfWidth) / width) * width;
        for (; x < camera.offsetX + halfWidth + width; x += width) {
            TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
            sprite.setTexture(clouds);
            GLRegistry.spriteBatch.queueSprite(sprite, x, y, 590, camera);
        }
    }
}
