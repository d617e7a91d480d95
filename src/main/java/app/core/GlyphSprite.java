/*
 * Lays out a short string of glyph characters left to right, looking up each texture by the
 * character's position in GLYPHS, and queues each glyph as a textured sprite. The setters fill the
 * state that draw reads. getWidth sums the same advances that draw steps through, so draw can
 * shift the start by the whole width before placing any glyph.
 */
package app.core;

import android.graphics.Paint;

import dk.lantevik.opengl.Drawable2;
import dk.lantevik.opengl.GLTexture;

import java.util.Locale;

/**
 * A number drawn with the glyph textures of a digit font ("0123456789-.+%()"). The base point
 * places it like a sprite's anchor: 0 from its left, 1 from its centre, -1 from its right end;
 * an enabled alignment places it by that instead.
 */
public class GlyphSprite extends Drawable2 {
    public static final String GLYPHS = "0123456789-.+%()";

    public GLTexture[] glyphs;
    public String digits = "";
    public float digitHeight;
    public int spacing;
    public int basePoint;
    public int color = -1;
    public Paint.Align align = Paint.Align.LEFT;
    public boolean alignEnabled;
    public int drawMode;

    public void setNumber(float value, GLTexture[] glyphs, float digitHeight, int glyphSpacing) {
        // Whole values print without a decimal point. Others get one decimal in Locale.US, so the
        // separator is the '.' that GLYPHS holds: 3.0 gives "3" and -2.5 gives "-2.5".
        setDigits(value == (int) value ? Integer.toString((int) value) : String.format(Locale.US, "%.1f", value), glyphs, digitHeight, glyphSpacing);
    }

    public void setDigits(String digits, GLTexture[] glyphs, float digitHeight, int glyphSpacing) {
        this.digits = digits;
        this.glyphs = glyphs;
        this.digitHeight = digitHeight;
        this.spacing = glyphSpacing;
    }

    public void setGlyph(int index, GLTexture[] glyphs, float digitHeight) {
        // index is a position in GLYPHS, from 0 to 15. A single glyph needs no spacing.
        setDigits(String.valueOf(GLYPHS.charAt(index)), glyphs, digitHeight, 0);
    }

    public void setBasePoint(int basePoint) {
        this.basePoint = basePoint;
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public void setAlignEnabled(boolean enabled) {
        alignEnabled = enabled;
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public float getWidth() {
        float width = 0;
        for (int i = 0; i < digits.length(); i++) {
            // Each character must be in GLYPHS, or indexOf gives -1 and the array lookup throws.
            // Spacing goes between glyphs only: widths 10 and 12 with spacing 2 give 24.
            width += glyphs[GLYPHS.indexOf(digits.charAt(i))].width + (i > 0 ? spacing : 0);
        }
        return width;
    }

    @Override
    public void reset() {
        // Returns these fields to the same values as their initialisers.
        super.reset();
        glyphs = null;
        digits = "";
        basePoint = 0;
        color = -1;
        align = Paint.Align.LEFT;
        alignEnabled = false;
    }

    @Override
    public void draw(float x, float y, float zoom, float scaleX, float scaleY) {
        final float width = getWidth();
        float left = x;
        // An enabled alignment decides alone; otherwise the sign of basePoint does. With width 40
        // at x = 100, right alignment gives left = 60 and centre gives 80.
        if (alignEnabled ? align == Paint.Align.RIGHT : basePoint < 0) {
            left -= width;
        } else if (alignEnabled ? align == Paint.Align.CENTER : basePoint > 0) {
            left -= width / 2;
        }
        for (int i = 0; i < digits.length(); i++) {
            final GLTexture glyph = glyphs[GLYPHS.indexOf(digits.charAt(i))];
            // A glyph whose texture is not loaded yet is skipped but still advances, so the glyphs
            // after it keep their places.
            if (glyph.loaded) {
                // Position and size are scaled by zoom only here; left itself stays in unzoomed
                // units.
                glyph.sprite.drawTextured(LoadPriority.gl, glyph, 0, left * zoom, y * zoom, glyph.width * zoom, glyph.height * zoom,
                        0, color, 0, glyph.sprite.triangleCount);
            }
            left += glyph.width + spacing;
        }
        // Counted once per call, not once per glyph.
        DrawModes.drawCalls++;
    }
}
