/*
 * Generates a square procedural bitmap for hill surfaces from a palette and loads it as a GL
 * texture under one shared name. generateBitmap picks either horizontal stripes or slanted color
 * bands, then adds noise, filters the result and paints a darkened strip along the top rows.
 * createTextureWithGl deletes any texture already under that name, loads the bitmap tiling along S
 * only and flushes the library. The GL-facing methods throw unless LoadPriority holds a GL
 * instance.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.util.XorShiftRandom;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class HillTextures {

	/**
	 * One name is shared by every hill texture, so each new one replaces the previous entry under
	 * that name.
	 */
	public static final String textureName = TextureLibrary.newTextureName();
	/**
	 * Reference size: the size ratios and the texture side length are both computed relative to
	 * 512.
	 */
	private static final float TEXTURE_WIDTH = 512f;

	public static GLTexture createTexture(Bitmap bitmap, TextureLibrary textureLibrary) {
		return textureLibrary.loadTexture(textureName, createBitmapSource(bitmap), TextureLibrary.TileType.TILE_S_ONLY, 3);
	}

	public static LoadHandle createBitmapSource(final Bitmap b2) {
		// Wraps an existing bitmap instead of loading a resource. loadBitmap ignores its arguments
		// and returns that bitmap, and isReloadable reports false.
		return new LoadHandle() {
			@Override
			public float getHeightRatio() {
				// A 1024-pixel bitmap reports 2 and a 256-pixel one reports 0.5.
				return b2.getHeight() / TEXTURE_WIDTH;
			}

			@Override
			public float getWidthRatio() {
				return b2.getWidth() / TEXTURE_WIDTH;
			}

			@Override
			public void recycle() {
				// Recycles the wrapped bitmap itself, so it must not be drawn from afterward.
				b2.recycle();
			}

			@Override
			public Bitmap loadBitmap(Context context, String s, BitmapFactory.Options options) {
				return b2;
			}

			@Override
			public boolean isReloadable() {
				return false;
			}

			@Override
			public String toString() {
				return "Hill";
			}
		};
	}

	public static Bitmap generateBitmap(ColorPalette colorPalette, Random random) {
		if (DebugFlags.logging || DebugFlags.verboseLogging) {
			StringBuilder result = new StringBuilder();
			result.append("Generating Hill texture Bitmap - viewHeight=").append(GLRegistry.screen.viewHeight).append(", slowDevice=").append(DeviceInfo.isSlowDevice());
		}
		// Multiplier is 0.5 when the view is under 400 pixels tall or the device is slow, 2 when
		// the view is over 576 pixels, and 1 otherwise. Example: viewHeight 720 on a fast device
		// gives 2, for a 1024x1024 bitmap.
		float resMul = GLRegistry.screen.viewHeight >= 400 && !DeviceInfo.isSlowDevice() ? GLRegistry.screen.viewHeight > 576 ? 2f : 1f : 0.5f;
		int textureHeight = (int) (resMul * TEXTURE_WIDTH);
		// Square buffer in row-major order, with pixel (x, y) at index y*textureHeight + x.
		int[] pixels = new int[textureHeight * textureHeight];
		int[] mainColors = colorPalette.colors;
		Bitmap bitmap;
		// About one texture in ten uses horizontal stripes.
		if (random.nextFloat() < 0.1f) {
			// horizontal stripes
			int stripeCount = random.nextInt(12) + 8;
			bitmap = Bitmap.createBitmap(textureHeight, textureHeight, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			CanvasUtils.prepare(canvas);
			// Stripe count is 8 to 19. Fractional heights let the rectangles span the whole
			// bitmap, e.g. 512/10 = 51.2 pixels each.
			float stripeHeight = (float) textureHeight / stripeCount;
			Paint p = new Paint();
			for (int q = 0; q < stripeCount; q++) {
				p.setColor(mainColors[random.nextInt(mainColors.length)]);
				canvas.drawRect(0, q * stripeHeight, textureHeight, (q + 1) * stripeHeight, p);
			}
			// Copies the drawn stripes into the pixel array so the noise, filter and border steps
			// below treat both styles alike. The temporary bitmap is then recycled.
			bitmap.getPixels(pixels, 0, textureHeight, 0, 0, textureHeight, textureHeight);
			bitmap.recycle();
		} else {
			// slanted color bands, optionally mirrored, with blended band edges
			float skew = random.nextFloat() * 5f;
			boolean mirrored = random.nextBoolean();
			// Color count is 2 plus the truncated absolute value of a Gaussian scaled by 1.5, so
			// it is mostly 2 or 3. Skews above 3 drop one color when there are more than 2.
			int colorCount = (int) Math.abs(random.nextGaussian() * 1.5f) + 2;
			if (skew > 3f && colorCount > 2) {
				colorCount--;
			}
			// Band width is rounded up so the bands cover the whole row, e.g. 512 with 3 colors
			// gives 171 and bands starting at 0, 171 and 342.
			int colorStripWidth = (int) Math.ceil(textureHeight / (float) colorCount);
			int[] colors = new int[colorCount];
			for (int q = 0; q < colors.length; q++) {
				colors[q] = mainColors[random.nextInt(mainColors.length)];
			}
			// Each row is the band pattern shifted by q*skew pixels with wraparound. The
			// fractional part i2a blends each band's last pixel toward the next color to soften
			// the stepped edge.
			for (int q = 0; q < textureHeight; ) {
				float i2f = q * skew;
				int i2 = (int) i2f;
				float i2a = i2f - i2;
				int qStartIndex = q * textureHeight;
				for (int p = 0; p < textureHeight; p++) {
					// Wraps the shifted column. When mirrored is set, the column is flipped so the
					// bands slant the other way.
					int targetIndex = (p + i2) % textureHeight;
					if (mirrored) {
						targetIndex = textureHeight - targetIndex - 1;
					}
					int colorIndex = p / colorStripWidth % colors.length;
					int color;
					// The last column blends toward the first color, so the wrapped edge runs on
					// into column 0.
					if (p == textureHeight - 1) {
						color = blendColors(colors[colorIndex], colors[0], i2a);
					} else if (p % colorStripWidth == colorStripWidth - 1) {
						color = blendColors(colors[colorIndex], colors[(colorIndex + 1) % colors.length], i2a);
					} else {
						color = colors[colorIndex];
					}
					pixels[targetIndex + qStartIndex] = color;
				}
				q++;
			}
		}
		// Adds noise of amount 15 using the shared XorShiftRandom, then filters the full square.
		// The pixel array is read back afterward.
		PixelNoise.apply(pixels, 15, XorShiftRandom.INSTANCE);
		PixelFilter.apply(pixels, textureHeight, textureHeight, true);
		// Border color is the first pixel with each channel halved, stored in the palette's
		// colorCount field.
		int c = pixels[0];
		colorPalette.colorCount = Color.rgb(Color.red(c) / 2, Color.green(c) / 2, Color.blue(c) / 2);
		// Border height scales with size: 4 rows at 512, 8 at 1024 and 2 at 256.
		int islandBorderHeight = 4 * textureHeight / 512;
		for (int q = 0; q < islandBorderHeight; q++) {
			int qStartIndex = q * textureHeight;
			for (int p = 0; p < textureHeight; p++) {
				pixels[p + qStartIndex] = colorPalette.colorCount;
			}
		}
		// RGB_565 keeps no alpha and stores fewer bits per channel in the final bitmap.
		bitmap = Bitmap.createBitmap(pixels, textureHeight, textureHeight, Bitmap.Config.RGB_565);
		if (DebugFlags.logging || DebugFlags.verboseLogging) {
			StringBuilder result = new StringBuilder();
			result.append("Generating Hill texture Bitmap - end, islandBorderHeightPixels=").append(islandBorderHeight).append(", textureHeight=").append(textureHeight);
		}
		return bitmap;
	}

	public static GLTexture createTextureWithGl(Bitmap bitmap, TextureLibrary textureLibrary) {
		// Requires a current GL. The old texture under the shared name is deleted before the new
		// one is loaded and the library is flushed.
		GL10 gl10 = LoadPriority.currentGl();
		if (gl10 == null) {
			throw new IllegalArgumentException("gl null");
		}
		textureLibrary.deleteTexture(gl10, textureName);
		GLTexture texture = createTexture(bitmap, textureLibrary);
		flushTextureLibrary(textureLibrary);
		return texture;
	}

	public static GLTexture generateTexture(ColorPalette colorPalette, Random random, TextureLibrary textureLibrary) {
		return createTextureWithGl(generateBitmap(colorPalette, random), textureLibrary);
	}

	/** Opaque linear blend: {@code blendFactor} of color1, the rest of color2. */
	public static int blendColors(int color1, int color2, float blendFactor) {
		// Example: blendFactor 0.25 with red channels 200 (color1) and 100 (color2) gives 0.75*100
		// + 0.25*200 = 125. Alpha is always 255.
		int red = (int) (((1f - blendFactor) * ((color2 >> 16) & 0xff)) + (blendFactor * ((color1 >> 16) & 0xff)));
		int green = (int) (((1f - blendFactor) * ((color2 >> 8) & 0xff)) + (blendFactor * ((color1 >> 8) & 0xff)));
		int blue = (int) (((1f - blendFactor) * (color2 & 0xff)) + (blendFactor * (color1 & 0xff)));
		return (red & 0xff) << 16 | 0xff000000 | (green & 0xff) << 8 | (blue & 0xff);
	}

	public static void flushTextureLibrary(TextureLibrary textureLibrary) {
		// Reads LoadPriority.gl directly, while createTextureWithGl calls currentGl(). In both
		// cases a null GL throws.
		GL10 gl10 = LoadPriority.gl;
		if (gl10 == null) {
			throw new IllegalStateException("No gl");
		}
		textureLibrary.flush(gl10);
	}
}
