package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.slideandfly.components.ComponentPhases;
import dk.lantevik.slideandfly.ressources.ScaledBitmapDefinitions;

/**
 * Background image that is drawn repeatedly, snapped to the followed sprite's position.
 */
public class BackgroundLayer extends BackgroundOnlyLayer {
    public final int lanes = 2;
    public final int segments = 7;
    public final GLTexture bitmap;
    public final QuadGrid mesh;
    public final int repeatCount;
    public final Sprite sprite;
    public final boolean skipRendering;

    /**
     * Instantiates a new background layer.
     *
     * @param aSprite the sprite whose position the layer follows
     */
    public BackgroundLayer(final Sprite aSprite) {
        setPhase(ComponentPhases.DRAW.ordinal());

        sprite = aSprite;

        skipRendering = GraphicsSettings.isBackgroundDisabled();

        if (!skipRendering) {
            bitmap = ScaledBitmapDefinitions.getBackgroundTexture();
            final float w = bitmap.width;
            final float h = bitmap.height;
            repeatCount = aSprite.getRepeatCount();
            mesh = new QuadGrid(1, 1, true, true, false);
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
        final PaintedSprite painting = (PaintedSprite) GLRegistry.pools.paintedSprites.obtain();
        painting.setMesh(mesh);
        painting.setTexture(bitmap, false);
        GLRegistry.renderer.draw(painting, xOffset, zOffset, -10, sprite);
    }

    @Override
    public void update(final float aDeltaTimeS) {
        if (!skipRendering && !PauseState.paused) {
            final int shift = (int) (sprite.x / (2 * repeatCount));
            drawAt(2 * repeatCount * shift, 0);
        }
    }
}
