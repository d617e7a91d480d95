/*
 * Renders sixteen characters (the ten digits, then "-", ".", "+", "%", "(" and ")") into one
 * texture each when constructed, then draws numbers and single glyphs with them. Each draw call
 * takes a GlyphSprite from the shared number pool, fills it from the glyph array and queues it on
 * the shared sprite batch. drawText always turns a y measured from the top into one measured from
 * the bottom, using the screen height and the height of the "0" glyph. drawGlyph does that only
 * when useFloat is false, and drawGlyphUnflipped never does.
 */
package dk.lantevik.opengl;

import static dk.lantevik.opengl.TextureLibrary.RenderType.DEFAULT_NICE;
import static dk.lantevik.opengl.TextureLibrary.TileType.UNTILED;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import app.core.DebugFlags;
import app.core.DrawModes;
import app.core.GlyphSprite;
import app.core.TextSource;

import java.util.Locale;

/**
 * Just draws glyphs from the sprite font.
 */
public class DigitFont extends AllocGuard {
	/**
	 * The tallest of the ten digit textures only, so the symbols never change the line height.
	 */
	public final float digitHeight;
	/**
	 * The index matches the character's position in the constructor's string, so 0 to 9 are the
	 * digits and 10 is the minus sign.
	 */
	public final GLTexture[] glyphs = new GLTexture[16];
	/**
	 * Stored as a positive pixel value, because the Paint reports ascent as a negative offset
	 * above the baseline.
	 */
	public final float ascent;
	public final float descent;
		
	public DigitFont(final TextureLibrary library, final GLRegistry.TextSize textSize) {
		
		this(library, textSize, Color.WHITE, 0);
	}
	
	/**
	 * @return ascent in virtual pixels.
	 */
	public float getAscent() {
		
		// Converts pixels to virtual pixels, so an ascent of 30 with a screen scale of 1.5 gives
		// 20.
		return ascent / GLRegistry.screen.scale;
	}

	/**
	 * @return baseline in PIXELS.
	 */
	public float getBaseline() {
		
		// Uses the height of the "0" texture as the baseline offset.
		return glyphs[0].height;
	}

	/**
	 * @return digit height in PIXELS.
	 */
	public float getDigitHeight() {
		
		return digitHeight;
	}

	public float getGlyphWidth(final int glyphIndex) {
		
		// Has no bounds check, so the index must be from 0 to 15.
		return glyphs[glyphIndex].width;
	}
	
	/**
	 * Draw text with baseline.
	 */
	public GlyphSprite drawText(final float value, final int color, final int glyphSpacing, final float xPos, float yPos, final int layerIndex, final int basePointIndex) {

		// Moves y to a bottom-up position and lowers it by the baseline. With a screen height of
		// 800, a yPos of 100 and a baseline of 30, this gives 670.
		yPos = GLRegistry.screen.height - yPos - getBaseline();
		// The sprite belongs to its pool and is released again when the batch's render item is
		// released.
		final GlyphSprite sprite = (GlyphSprite) GLRegistry.pools.numberPool.acquire();
		sprite.setNumber(value, glyphs, digitHeight, glyphSpacing);
		// Tags the draw mode only when debug tracking is on.
		if (DebugFlags.trackDrawModes) sprite.setDrawMode(DrawModes.DIGIT_TEXT);
		sprite.setColor(color);
		sprite.setBasePoint(basePointIndex);
		GLRegistry.spriteBatch.queueQuad(sprite, xPos, yPos, layerIndex, false);
		return sprite;
	}

	/** Index must be valid, no checking. */
	public GlyphSprite drawGlyph(final int digitIndex, final float xPos, float yPos, final int layerIndex, final int basePointIndex, final boolean useFloat) {
		
		// When useFloat is true, yPos is used as given, and the same flag is passed on as
		// queueQuad's flip argument.
		if (!useFloat) {
			yPos = GLRegistry.screen.height - yPos - getBaseline();
		}
		final GlyphSprite sprite = (GlyphSprite) GLRegistry.pools.numberPool.acquire();
		sprite.setGlyph(digitIndex, glyphs, digitHeight);
		sprite.setBasePoint(basePointIndex);
		GLRegistry.spriteBatch.queueQuad(sprite, xPos, yPos, layerIndex, useFloat);
		return sprite;
	}
	
	/**
	 * Draw glyph at the given position without converting the y coordinate.
	 */
	public GlyphSprite drawGlyphUnflipped(final int digitIndex, final float xPos, float yPos, final int layerIndex, final int basePointIndex, final boolean flipY) {
		
		final GlyphSprite sprite = (GlyphSprite) GLRegistry.pools.numberPool.acquire();
		sprite.setGlyph(digitIndex, glyphs, digitHeight);
		sprite.setBasePoint(basePointIndex);
		GLRegistry.spriteBatch.queueQuad(sprite, xPos, yPos, layerIndex, flipY);
		return sprite;
	}

	public DigitFont(final TextureLibrary library, final GLRegistry.TextSize textSize, final int color, final int fontFlags) {
		// Multiplies the requested size by the global font scale before the glyphs are rendered.
		final Paint paint = TextSystem.createPaint(textSize.size * GLRegistry.getFontScale(), color, fontFlags);
		ascent = -paint.ascent();
		descent = paint.descent();
		
		final TextRenderer bitmap = new TextRenderer(Bitmap.Config.ARGB_4444, fontFlags);
		
		for (int i = 0; i < 16; i++) {
			// j is the exclusive end index, so each substring is exactly one character.
			final int j = i + 1;
			final String glyph = "0123456789-.+%()".substring(i, j);
			glyphs[i] = library.loadCustom(new TextSource(bitmap, paint, new String[]{glyph}), UNTILED, DEFAULT_NICE);
			glyphs[i].tag = glyph;
		}
		// Float.MIN_VALUE is the smallest positive float, so the result stays above zero even if
		// every digit texture reports a height of zero.
		float dh = Float.MIN_VALUE;
		//not including non-digits
		for (int i = 0; i < 10; i++) {
			dh = Math.max(dh, glyphs[i].height);
		}
		digitHeight = dh;
	}

	/**
	 * Draw a number; with glCoordinates the y position is measured from the bottom of the screen.
	 */
	public GlyphSprite drawInt(final float value, final float xPos, final float yPos, final int layerIndex, final int color, final boolean glCoordinates) {

		// When glCoordinates is true, the y is converted here and then converted again inside
		// drawText.
		final float y = glCoordinates ? GLRegistry.screen.height - yPos - getBaseline() : yPos;
		return drawText(value, color, 0, xPos, y, layerIndex, 0);
	}

	/**
	 * Draw a number with the given count of decimals.
	 */
	public GlyphSprite drawFloat(final float value, final int glyphSpacing, final int decimals, final float xPos, final float yPos, final int layerIndex, final int color) {

		final GlyphSprite sprite = drawText(value, color, glyphSpacing, xPos, yPos, layerIndex, 0);
		// Replaces the text that drawText set with a formatted string. Locale.US keeps the decimal
		// separator as ".", which is glyph 11, so 3.14159 with 2 decimals becomes "3.14". A
		// negative decimals value makes the pattern invalid, and String.format throws.
		sprite.setDigits(String.format(Locale.US, "%." + decimals + "f", value), glyphs, digitHeight, glyphSpacing);
		return sprite;
	}
}
