/*
 * Draws one texture per call. It skips the draw while inactive or until the texture and its sprite
 * are loaded, shifts the position by the anchor or by centring, and then draws with a mip level
 * picked from the scale. reset returns every setting to its default, so a pooled sprite can be
 * used again.
 */
package app.core;

import dk.lantevik.opengl.Drawable2;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.GLRegistry;

/**
 * A texture drawn at its own size. The anchor places it: 0 from its left edge, 1 from its centre,
 * -1 from its right edge; a centred sprite is also centred vertically.
 */
public class TextureSprite extends Drawable2 {
    public GLTexture texture;
    public int anchor;
    public boolean active = true;
    public boolean centered;
    public float rotation;
    public int color = -1;
    public int renderMode;

    public void setTexture(GLTexture texture) {
        this.texture = texture;
    }

    public GLTexture getTexture() {
        return texture;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    @Override
    public void reset() {
        super.reset();
        texture = null;
        anchor = 0;
        active = true;
        centered = false;
        rotation = 0;
        color = -1;
        renderMode = 0;
    }

    @Override
    public void draw(float x, float y, float zoom, float scaleX, float scaleY) {
        // If any of these is missing, the sprite draws nothing and adds no draw call.
        if (!active || texture == null || !texture.loaded || texture.sprite == null) {
            return;
        }
        final float w = texture.width * zoom;
        final float h = texture.height * zoom;
        float left = x * zoom;
        float bottom = y * zoom;
        // Centring takes priority over the anchor. For a 64 by 32 texture at zoom 1, centring
        // moves it left by 32 and down by 16, anchor 1 moves it left by 32, and anchor -1 moves it
        // left by 64.
        if (centered) {
            left -= w / 2;
            bottom -= h / 2;
        } else if (anchor > 0) {
            left -= w / 2;
        } else if (anchor < 0) {
            left -= w;
        }
        texture.sprite.drawTextured(LoadPriority.gl, texture, texture.getMipLevel(scaleX * zoom), left, bottom, w, h, rotation, color,
                0, texture.sprite.triangleCount);
        DrawModes.drawCalls++;
    }

    @Override
    public String toString() {
        // Reports whether the sprite came from the bitmap pool.
        return "TextureSprite [" + texture + ", layer=" + layer + ", pool=" + (owningPool == GLRegistry.pools.bitmapPool) + "]";
    }
}
