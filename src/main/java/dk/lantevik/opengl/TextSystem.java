/*
 * Renders text through per-character textures. Each distinct character is measured with an Android
 * Paint, drawn into its own texture by the texture library, and cached with its advance in
 * screen-independent units. Measuring a string sums these cached advances, so the first
 * measurement of a new character also creates its texture. Paint sizes are in pixels, multiplied
 * by the screen scale, while advances and digit height are divided by the scale again. Labels come
 * from the shared string pool and are laid out by the registry's label layout.
 */
package dk.lantevik.opengl;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.core.TextLabel;
import app.core.TextSource;

import java.util.HashMap;

public class TextSystem {
	public final Paint paint;
	public final float ascent;
	public final float descent;
	public final TextureLibrary library;
	public final TextRenderer renderer;
	public final float textSize;
	public final float digitWidth;
	public final float digitHeight;

	/**
	 * Glyph cache keyed by character; nothing in this class removes entries.
	 */
	public final HashMap<Character, Glyph> glyphs = new HashMap<Character, Glyph>();
	public final HashMap<TextLabel, String> labels = new HashMap<TextLabel, String>();
	/**
	 * One-element scratch arrays that measureChar reuses, so a measurement allocates no arrays.
	 */
	public final char[] charBuffer = new char[1];
	public final float[] widthBuffer = new float[1];

	public class Glyph {
		public Glyph(GLTexture texture, float advance) {
			this.texture = texture;
			this.advance = advance;
		}

		public final GLTexture texture;
		public final float advance;
	}

	public TextSystem(TextureLibrary library, float textSize) {
		this(library, textSize, 0xffffffff, 0);
	}

	/**
	 * The order of assignments matters: paint must exist before ascent, descent and the digit
	 * metrics, and renderer before digitHeight. digitWidth goes through getGlyph, so the texture
	 * for '0' is created during construction.
	 */
	public TextSystem(TextureLibrary library, float textSized, int textColor, int hackSmallVal) {
		this.textSize = textSized;
		this.library = library;
		paint = createPaint(textSized, textColor, hackSmallVal);
		// Paint.ascent is negative because it lies above the baseline, so it is negated to store a
		// positive distance.
		ascent = -paint.ascent();
		descent = paint.descent();
		renderer = new TextRenderer(Bitmap.Config.ARGB_4444, hackSmallVal);
		digitWidth = getAdvance('0');
		// The height is measured in pixels, then divided by the screen scale; 30 px at scale 1.5
		// gives 20.
		digitHeight = renderer.measure(paint, "0").height / GLRegistry.screen.scale;
	}

	public static Paint createPaint(float textSize, int textColour, float hackSmallValButItsNeededForNowIAmSorry) {
		final Paint p = new Paint();
		// The pixel size is truncated to an int: size 12 at scale 1.5 gives 18, and at scale 1.33
		// it gives 15, from 15.96.
		p.setTextSize((int) (textSize * GLRegistry.screen.scale));
		p.setAntiAlias(true);
		p.setTypeface(GLRegistry.activity.getTypeface());
		p.setColor(textColour);
		// A positive value adds a black shadow of radius 1, offset by that value on both axes;
		// zero or less adds no shadow.
		if (hackSmallValButItsNeededForNowIAmSorry > 0)
			p.setShadowLayer(1, hackSmallValButItsNeededForNowIAmSorry, hackSmallValButItsNeededForNowIAmSorry, 0xff000000);
		return p;
	}

	public float measure(String text) {
		if (text == null)
			throw new IllegalArgumentException("null text");

		return measure(text, 0, text.length());
	}

	/**
	 * Sums the advances of the characters from start up to but not including end, with no
	 * adjustment between pairs of characters. Indexes outside the string throw from charAt.
	 */
	public float measure(String text, int start, int end) {
		if (text == null)
			throw new IllegalArgumentException("null text");
		float ret = 0.0f;
		for (int i = start; i < end; ++i) {
			final char c = text.charAt(i);
			ret += getAdvance(c);
		}
		return ret;
	}

	/**
	 * Returns the width in pixels at the paint's scaled size, unlike getAdvance, which divides by
	 * the screen scale.
	 */
	public final float measureChar(char c) {
		c = normalizeChar(c);
		charBuffer[0] = c;
		paint.getTextWidths(charBuffer, 0, 1, widthBuffer);
		return widthBuffer[0];
	}

	public float getAdvance(char c) {
		return getGlyph(c).advance;
	}

	public final char normalizeChar(char c) {
		return c;
	}

	/**
	 * On a cache miss, a single-character source is uploaded through loadCustom, which gives it a
	 * new key. The advance is the pixel width divided by the screen scale, so 24 px at scale 2
	 * gives 12.
	 */
	public final Glyph getGlyph(char c) {
		c = normalizeChar(c);
		final float width = measureChar(c);
		Glyph res = glyphs.get(c);
		if (res == null) {
			final TextSource decoder = new TextSource(renderer, paint, new String[] { String.valueOf(c) });
			final GLTexture texture = library.loadCustom(decoder, TextureLibrary.TileType.UNTILED, TextureLibrary.RenderType.DEFAULT_NICE);
			texture.tag = String.valueOf(c) + " (Size" + textSize + ")";
			final float advance = width / GLRegistry.screen.scale;
			res = new Glyph(texture, advance);
			glyphs.put(c, res);
		}
		return res;
	}

	public final Glyph getDigitGlyph(int digit) {
		// Digits 0 to 9 map to the characters '0' to '9'; other values give other characters, so
		// 10 gives ':'.
		return getGlyph((char) ('0' + digit));
	}

	public float getDigitHeight() {
		return digitHeight;
	}

	public GLTexture uploadGlyph(char c) {
		GLTexture ret = getGlyph(c).texture;
		ret.requestLoad();
		return ret;
	}

	public float getDigitWidth(int digit) {
		return getDigitGlyph(digit).advance;
	}

	/**
	 * Creates each character's glyph ahead of use and calls requestLoad on its texture; repeated
	 * characters hit the cache.
	 */
	public void preload(String text) {
		final int n = text.length();
		for (int i = 0; i < n; ++i) {
			final char c = text.charAt(i);
			uploadGlyph(c);
		}
	}

	public TextLabel createLabel(String s, float width, float height, int horizAlignment, int vertAlignment, boolean drawDebugBorder) {

		// The label comes from the shared string pool, so it belongs back in that pool, where
		// release resets it. The text is set before layout so that layout sees it.
		TextLabel label = (TextLabel) GLRegistry.pools.stringPool.acquire();
		label.setText(s, this);

		label.setVerticalAlignment(vertAlignment);
		GLRegistry.labelLayout.layout(label, width, height, horizAlignment, drawDebugBorder);

		return label;
	}

	@Override
	public String toString() {
		return "ArbitraryTextSystem [textSize=" + textSize + ", #mDigitTextures=" + glyphs.size() + ", #labels=" + labels.size() + "]";
	}

}
