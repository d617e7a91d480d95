/*
 * Draws one textured background strip each frame, snapped to steps derived from the followed
 * BackgroundColor's x position. The constructor builds a single-quad mesh whose extent depends on
 * segments times the sprite's repeat count, and records in GLRegistry whether the background was
 * skipped for low memory. Each unpaused update takes a pooled PaintedSprite, attaches the shared
 * mesh and texture, and queues it with the sprite's camera.
 */
package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Background image that is drawn repeatedly, snapped to the followed sprite's position.
 */
public class BackgroundLayer extends Entity {
    public final int lanes = 2;
    public final int segments = 7;
    public final GLTexture bitmap;
    public final QuadGrid mesh;
    public final int repeatCount;
    public final BackgroundColor sprite;
    public final boolean skipRendering;

    /**
     * Instantiates a new background layer.
     *
     * @param aSprite the sprite whose position the layer follows
     */
    public BackgroundLayer(final BackgroundColor aSprite) {
        setPhase(ComponentPhases.DRAW.ordinal());

        sprite = aSprite;

        // Decided once per layer: in low-memory mode no texture or mesh is built, so bitmap and
        // mesh stay null and update draws nothing.
        skipRendering = GLRegistry.isLowMemory();

        if (!skipRendering) {
            bitmap = ScaledBitmapDefinitions.createBackground();
            final float w = bitmap.width;
            final float h = bitmap.height;
            repeatCount = aSprite.getRepeatCount();
            mesh = new QuadGrid(1, 1, true, true, false);
            // Example: with segments 7 and a repeat count of 3, length is 21, passed as -21 and 21
            // to the quad.
            final float length = segments * repeatCount;
            mesh.setQuadFloats(0, 0, -length, 0, length, repeatCount);
            mesh.setQuadRect(0, 0, -segments, 0, segments, bitmap.cropY);
            GLRegistry.backgroundSkipped = false;
        } else {
            GLRegistry.backgroundSkipped = true;
            repeatCount = 1;
            bitmap = null;
            mesh = null;
        }
    }

    public void drawAt(final float xOffset, final float zOffset) {
        // drawAt has no skipRendering check of its own, so callers must not reach it when mesh and
        // bitmap are null.
        final PaintedSprite painting = (PaintedSprite) GLRegistry.pools.gridPool.acquire();
        painting.setMesh(mesh);
        painting.setTexture(bitmap, false);
        GLRegistry.spriteBatch.queueSprite(painting, xOffset, zOffset, -10, sprite.camera);
    }

    @Override
    public void update(final float aDeltaTimeS) {
        if (!skipRendering && !ScreenManager.getInstance().paused) {
            // Snaps to multiples of 2 × repeatCount: with repeatCount 3 and x 20, shift is
            // (int)(20 / 6) = 3 and the strip is drawn at 18; the cast truncates toward zero for
            // negative x too.
            final int shift = (int) (sprite.x / (2 * repeatCount));
            drawAt(2 * repeatCount * shift, 0);
        }
    }
}
