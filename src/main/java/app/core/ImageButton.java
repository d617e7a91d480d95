/*
 * Sizes itself from its texture through getContentWidth and getContentHeight, so GuiElement's
 * layout treats the image as its content. Each drawContent call queues one pooled sprite for it.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;

/**
 * An image at its own size; a button once it has a listener, drawn darker while pressed.
 */
public class ImageButton extends GuiElement {
    private static final int PRESSED_COLOR = 0xffb0b0b0;
    private final GLTexture texture;

    public ImageButton(ScaledBitmapDefinitions.Drawable drawable) {
        texture = ScaledBitmapDefinitions.loadDrawable(drawable);
    }

    @Override
    protected float getContentWidth() {
        return texture.width;
    }

    @Override
    protected float getContentHeight() {
        return texture.height;
    }

    @Override
    protected void drawContent(float x, float y, int layer) {
        // The bitmap pool must hand out TextureSprite instances, or this cast fails.
        TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
        sprite.setTexture(texture);
        if (pressed) {
            sprite.setColor(PRESSED_COLOR);
        }
        // x and y already lie inside the margin. Padding is added here so the image sits where
        // getWidth reserved room for it.
        GLRegistry.spriteBatch.queueQuad(sprite, x + padding + paddingX, y + padding + paddingY, layer, false);
    }
}
