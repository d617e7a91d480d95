/*
 * Holds one line of text with its font, offset and colour, and draws it left to right one glyph
 * texture at a time, with positions and sizes scaled by the zoom.
 */
package app.core;

import dk.lantevik.opengl.Drawable2;
import dk.lantevik.opengl.TextSystem;

/**
 * A line of text drawn glyph by glyph from a text system, placed inside its box by the label layout.
 */
public class TextLabel extends Drawable2 {
    public String text = "";
    public TextSystem font;
    public int verticalAlignment;
    public float offsetX;
    public float offsetY;
    public int color = -1;

    public void setText(String text, TextSystem font) {
        this.text = text;
        this.font = font;
    }

    public void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    public void setColor(int argb) {
        color = argb;
    }

    @Override
    public void reset() {
        // Every field goes back to its default, so a reused label starts empty; a colour of -1 has
        // all ARGB bits set, which is opaque white.
        super.reset();
        text = "";
        font = null;
        verticalAlignment = 0;
        offsetX = 0;
        offsetY = 0;
        color = -1;
    }

    @Override
    public void draw(float x, float y, float zoom, float scaleX, float scaleY) {
        float left = (x + offsetX) * zoom;
        final float bottom = (y + offsetY) * zoom;
        for (int i = 0; i < text.length(); i++) {
            final TextSystem.Glyph glyph = font.getGlyph(text.charAt(i));
            if (glyph.texture.loaded) {
                glyph.texture.sprite.drawTextured(LoadPriority.gl, glyph.texture, 0, left, bottom,
                        glyph.texture.width * zoom, glyph.texture.height * zoom, 0, color, 0, glyph.texture.sprite.triangleCount);
            }
            // The pen moves on even when a glyph's texture is not loaded yet, so the glyphs after
            // it keep their places.
            left += glyph.advance * zoom;
        }
        // This counts once per label, not once per glyph.
        DrawModes.drawCalls++;
    }
}
