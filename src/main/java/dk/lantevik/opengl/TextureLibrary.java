/*
 * Manages GL textures keyed by string ids. Each entry comes from a texture cache and is decoded by
 * its decoder, flipped vertically, padded to power-of-two sides when needed, and uploaded with one
 * GL texture name per mip level. Creating an entry uploads it at once when LoadPriority.gl is set;
 * otherwise only the image size is read and needsReload is set, so the next reloadAll call uploads
 * it. invalidateAll forgets texture names without deleting them, unloadAll deletes them, and both
 * set needsReload; releaseAll resets every entry. Each loaded texture also gets a quad sprite,
 * which is shared when no cropping is needed.
 */
package dk.lantevik.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLU;
import android.opengl.GLUtils;

import app.core.BitmapUtils;
import app.core.DebugChecks;
import app.core.DebugFlags;
import app.core.DrawModes;
import app.core.LoadHandle;
import app.core.LoadPriority;
import app.core.Logging;
import app.core.QuadGrid;
import app.core.Ranges;
import app.core.ResourceDecoder;
import app.core.ResourceSet;
import app.core.TextureCache;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class TextureLibrary {

	public static final ResourceDecoder defaultDecoder = new ResourceDecoder();
	public static final Matrix flipMatrix = new Matrix();
	public static int customKeyCounter = -2;

	public static enum RenderType {
		DEFAULT_NICE,
		MIPMAP_SMOOTH_SWITCHING,
		MIPMAP_FAST;
	}

	public static enum TileType {
		TILED,
		TILE_S_ONLY,
		TILE_T_ONLY,
		UNTILED;
	}

	static {
		// A y scale of -1, used in loadTextureData to flip each decoded bitmap vertically before
		// upload.
		flipMatrix.postScale(1, -1);
	}

	public final Context context;
	public final ResourceSet glResources;
	public final TextureCache textureCache;
	public final int[] textureNameBuffer;
	public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	/**
	 * Starts true, so the first reloadAll loads every cached entry that is not loaded yet.
	 */
	public boolean needsReload = true;
	/**
	 * Checked and cleared by reloadAll, which then unloads everything before reloading.
	 */
	public boolean unloadRequested;
	/**
	 * A unit quad shared by all textures whose crop is 1 on both axes; buildSprite builds it when
	 * first needed, and releaseAll drops it.
	 */
	public QuadGrid sharedBatch;

	public TextureLibrary(Context context) {
		this(context, 64);
	}

	public TextureLibrary(Context context, int maxTextures) {
		// Full decodes use RGB_565 with no density scaling; loadTextureData reuses these shared
		// options for every decode.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inScaled = false;
		this.context = context;
		textureCache = new TextureCache(maxTextures);
		textureNameBuffer = new int[1];
		glResources = new ResourceSet();
	}

	/**
	 * Keys count down from -2, giving custom_-2, then custom_-3, and so on. The method is
	 * synchronized, so two concurrent callers do not get the same key.
	 */
	public static final synchronized String nextCustomKey() {
		final String res = "custom_" + customKeyCounter;
		customKeyCounter--;
		return res;
	}

	/**
	 * @return The newly creating backing texture
	 */
	public GLTexture loadCustom(LoadHandle decoder, final TileType tileType, RenderType renderType) {
		// The key is new on each call, so a new entry is created rather than an existing one being
		// returned.
		final String uid = nextCustomKey();
		return getOrCreateDecoded(uid, decoder, tileType, renderType);
	}

	/**
	 * Manual mip levels with the DEFAULT_NICE filter. numMipLevels is an upper bound, which
	 * calcMipLevels later lowers to what the image size allows.
	 */
	public GLTexture getOrCreateLevels(String uid, LoadHandle decoder, TileType tileType, int numMipLevels) {
		if (decoder == null)
			throw new IllegalArgumentException("decoder was null");

		GLTexture res = getTexture(uid);
		if (res == null)
			res = createEntry(uid, tileType, RenderType.DEFAULT_NICE, decoder, numMipLevels);
		return res;
	}

	public GLTexture getOrCreateDecoded(final String uid, LoadHandle decoder, TileType tileType, RenderType renderType) {
		if (decoder == null)
			throw new IllegalArgumentException("decoder was null");

		GLTexture res = getTexture(uid);
		if (res == null) {
			res = createEntry(uid, tileType, renderType, decoder, 1);
			// The tag is set only for a new entry, after createEntry has cleared it to null.
			res.tag = decoder.toString();
		}
		return res;
	}

	public GLTexture getOrCreateDefault(final String uid, TileType tileType, RenderType renderType) {
		final boolean doLog = Logging.enabled;
		GLTexture res = getTexture(uid);
		if (res == null)
			res = createEntry(uid, tileType, renderType, defaultDecoder, 1);
		if (doLog) {
			final boolean tileX = res.tileX;
		}
		return res;
	}

	/**
	 * Obtains a cache slot and sets every field again, so a reused GLTexture keeps no state from
	 * its previous id. A width and height of -1 mean the size is not known yet; readBounds or
	 * loadTextureData fill them in.
	 */
	public final GLTexture createEntry(final String uid, TileType tileType, RenderType renderType, LoadHandle decoder, int numMipMaps) {
		final GLTexture res = textureCache.obtain(this, uid);

		// OpenGL mipmap filtering and separate per-level textures exclude each other: 4 levels
		// with MIPMAP_FAST throws, while 4 levels with DEFAULT_NICE is allowed.
		if (numMipMaps > 1 && renderType != RenderType.DEFAULT_NICE)
			throw new IllegalArgumentException("Manual mipmapping may not be used with opengl mipmapping");

		res.debugId = uid;
		res.gltextureId = null;
		res.loadedWidthInPixels = null;
		res.loadedHeightInPixels = null;
		res.loaded = false;
		res.decoder = decoder;
		res.tileX = TileType.TILED == tileType || TileType.TILE_S_ONLY == tileType;
		res.tileY = TileType.TILED == tileType || TileType.TILE_T_ONLY == tileType;
		res.renderType = renderType;
		res.tag = null;
		if (DebugFlags.timing) {
			final int drawCalls = DrawModes.drawCalls;
		}
		res.width = -1;
		res.height = -1;
		res.mipLevels = numMipMaps;
		try {
			// With a GL object available, the texture is decoded and uploaded now.
			if (LoadPriority.gl != null) {
				loadTexture(LoadPriority.gl, res);
			} else {
				// Not on the render thread: read the size now, upload in the next frame
				readBounds(res, decoder);
				needsReload = true;
			}
		} catch (OutOfMemoryError e) {
			// Only read the bounds so that the size information is still available
			readBounds(res, decoder);
		}
		if (DebugFlags.timing) {
			final int drawCalls = DrawModes.drawCalls;
		}
		return res;
	}

	public final void readBounds(GLTexture res, LoadHandle decoder) {
		// own options: the render thread may be decoding with the shared ones meanwhile
		final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		boundsOptions.inScaled = false;
		boundsOptions.inJustDecodeBounds = true;
		decoder.decode(context, res.debugId, boundsOptions);
		// Sizes are divided by the decoder's scale, so a 256 px wide image at scale 2 gives a
		// width of 128. prescale keeps only the x scale.
		res.width = boundsOptions.outWidth / decoder.getScaleX();
		res.height = boundsOptions.outHeight / decoder.getScaleY();
		res.prescale = decoder.getScaleX();
		res.prescaled = decoder.getScaleY() != 1 || decoder.getScaleX() != 1;
		// The level count set by createEntry is an upper bound, capped here by the full-resolution
		// size.
		res.mipLevels = calcMipLevels(res.mipLevels, boundsOptions.outWidth, boundsOptions.outHeight);
	}

	public final void checkGlError(GL10 gl, GLTexture tex) {
		final int err = gl.glGetError();
		// A GL error is only logged, never thrown.
		if (err != GL10.GL_NO_ERROR) {
			final String s = "GLError: " + err + " (" + GLU.gluErrorString(err) + "): " + tex.debugId;
			if (DebugFlags.logErrors)
				DebugFlags.error("FourPixels", s);
		}
	}

	public void releaseAll() {
		glResources.releaseAll();
		// Resets every entry without deleting its GL names; destroy deletes them first with
		// unloadAll.
		for (GLTexture t : textureCache.all())
			if (t != null)
				t.reset();
		sharedBatch = null;
	}

	/**
	 * Counts the halvings of the rounded larger side, plus one. If the rounded size is 256, the
	 * loop halves it 8 times, giving 9 levels before the cap; a rounded size of 1 gives 1 level.
	 */
	public final int calcMipLevels(int maxMipLevels, int width, int height) {
		int size = Ranges.nextPowerOfTwo(Math.max(width, height));
		int mipLevels = 1;
		while (size > 1) {
			size = size / 2;
			mipLevels++;
		}
		return Math.min(maxMipLevels, mipLevels);
	}

	/**
	 * Unknown ids are ignored; otherwise the entry's GL names are deleted and the entry is reset.
	 */
	public void releaseTexture(GL10 gl, String uid) {
		GLTexture res = getTexture(uid);
		if (res != null) {
			unloadEntry(gl, res);
			res.reset();
		}
	}

	/**
	 * Reuses the one-element textureNameBuffer, as uploadGlTexture does.
	 */
	public final void deleteGlTexture(GL10 gl, int id) {
		final boolean doLog = Logging.enabled;
		textureNameBuffer[0] = id;
		gl.glDeleteTextures(1, textureNameBuffer, 0);
		if (doLog) {
			final int err = gl.glGetError();
			final String msg = "GLError: " + err + " (" + GLU.gluErrorString(err) + ")";
		}
	}

	public void loadTexture(GL10 gl, GLTexture textureEntry) {
		loadTextureData(gl, textureEntry);
	}

	public void reloadAll(GL10 gl) {
		// needsReload is cleared before the loop, so that a texture made meanwhile is loaded in the next frame;
		// loadTextureData skips textures that are already loaded.
		if (Logging.enabled)
			DebugChecks.verify();

		// A pending unload is served first, with the GL object passed in; because unloadAll sets
		// needsReload, everything it unloads is loaded again below.
		if (unloadRequested) {
			unloadAll(gl);
			unloadRequested = false;
		}
		// Non-texture resources registered in glResources are reloaded before textures.
		glResources.reloadAll(gl);

		if (needsReload) {
			needsReload = false;
			for (GLTexture textureEntry : textureCache.all()) {
				if (textureEntry != null && textureEntry.debugId != GLTexture.NO_RESOURCE)
					if (!textureEntry.loaded)
						loadTexture(gl, textureEntry);
			}
		}
	}

	public GLTexture getTexture(String graphicsId) {
		return textureCache.get(graphicsId);
	}

	/**
	 * Loaded entries lose their GL names without glDeleteTextures being called, and needsReload
	 * makes reloadAll upload them again.
	 */
	public void invalidateAll() {
		glResources.invalidateAll();

		for (GLTexture textureEntry : textureCache.all())
			if (textureEntry != null) {
				if (textureEntry.debugId != GLTexture.NO_RESOURCE) {
					if (textureEntry.loaded) {
						textureEntry.gltextureId = null;
						textureEntry.loaded = false;
					}
				}
			}
		needsReload = true;
	}

	/**
	 * Uploads one level of the currently bound texture from the bitmap, with a border of 0.
	 */
	public static void uploadLevel(GL10 gl, Bitmap tmpBitmap, int level) {
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, tmpBitmap, 0);
	}

	/**
	 * Assumes valid texture is bound
	 */
	public static void uploadWithMipmaps(GL10 gl, Bitmap bitmap) {
		// With hardware mipmaps, GL_GENERATE_MIPMAP is set before the level 0 upload, so GL
		// derives the other levels from it.
		final boolean usingHW = GLRegistry.screen.hasHardwareMipmaps();
		if (usingHW)
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE);

		uploadLevel(gl, bitmap, 0);

		// If mipmaps are generated for us then we are done with level 0.
		// Otherwise we generate the other levels manually
		if (!usingHW) {
			int w2 = bitmap.getWidth() / 2;
			int h2 = bitmap.getHeight() / 2;
			int level = 1;
			// Halves each side until both reach 0, clamping each to at least 1. A 64x16 bitmap
			// uploads 32x8, 16x4, 8x2, 4x1, 2x1 and 1x1 as levels 1 to 6.
			while (h2 >= 1 || w2 >= 1) {
				h2 = Math.max(h2, 1);
				w2 = Math.max(w2, 1);
				final Bitmap b = Bitmap.createScaledBitmap(bitmap, w2, h2, true);

				uploadLevel(gl, b, level);
				level++;
				h2 /= 2;
				w2 /= 2;
				b.recycle();
			}
		}
	}

	/**
	 * Generates a new name, binds it, sets filters and wrap modes, uploads the bitmap and returns
	 * the name; the texture stays bound afterwards.
	 */
	public final int uploadGlTexture(GL10 gl, Bitmap tmpBitmap, RenderType renderType, boolean isTileX, boolean isTileY) {
		textureNameBuffer[0] = -1;
		gl.glGenTextures(1, textureNameBuffer, 0);
		final int textureId = textureNameBuffer[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		int minFilter;
		final boolean mipmapsEnabled;
		switch (renderType) {
		// Any value without a case below throws.
		default:
			throw new IllegalStateException("" + renderType);
		case DEFAULT_NICE:
			minFilter = GL10.GL_LINEAR;
			mipmapsEnabled = false;
			break;
		case MIPMAP_SMOOTH_SWITCHING:
			minFilter = GL10.GL_LINEAR_MIPMAP_LINEAR;
			mipmapsEnabled = true;
			break;
		case MIPMAP_FAST:
			minFilter = GL10.GL_LINEAR_MIPMAP_NEAREST;
			mipmapsEnabled = true;
			break;
		}

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		final float tileXParam;
		final float tileYParam;

		// An axis repeats only when it tiles; otherwise it clamps to the edge pixel.
		if (isTileX)
			tileXParam = GL10.GL_REPEAT;
		else
			tileXParam = GL10.GL_CLAMP_TO_EDGE;
		tileYParam = isTileY ? GL10.GL_REPEAT : GL10.GL_CLAMP_TO_EDGE;
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, tileXParam);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, tileYParam);

		// MODULATE multiplies the texel colour by the current colour, so colour and alpha settings
		// tint textured draws.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		// Update the gl texture
		if (mipmapsEnabled)
			uploadWithMipmaps(gl, tmpBitmap);
		else
			uploadLevel(gl, tmpBitmap, 0);

		return textureId;
	}

	/**
	 * Deletes the GL names while the gl object is at hand, then resets every entry.
	 */
	public void destroy(GL10 gl) {
		unloadAll(gl);
		releaseAll();
	}

	/*
	 * Deletes the OpenGL texture resource, freeing it up.
	 */
	public void unloadEntry(GL10 gl, GLTexture textureEntry) {
		// Entries that are not loaded have no names to delete; a loaded entry has one name per
		// level.
		if (textureEntry.debugId != GLTexture.NO_RESOURCE && textureEntry.loaded) {
			for (int texId : textureEntry.gltextureId) {
				// Delete the OpenGL texture
				deleteGlTexture(gl, texId);
			}

			textureEntry.loaded = false;
			textureEntry.gltextureId = null;
		}
	}

	public void unloadAll(GL10 gl) {
		glResources.unloadAll(gl);

		for (GLTexture texture : textureCache.all()) {
			if (texture != null)
				unloadEntry(gl, texture);
		}
		needsReload = true;
	}

	/**
	 * Decodes and uploads the texture and all its mipmap levels unless it is already loaded.
	 */
	public final GLTexture loadTextureData(GL10 gl, GLTexture textureEntry) {
		final boolean doLog = Logging.enabled;

		// The steps run in this order: decode, fill in the size if unknown, flip, pad to
		// power-of-two sides if needed, upload level 0, upload each smaller level as its own GL
		// texture, recycle bitmaps, mark the entry loaded, and build the sprite.
		if (!textureEntry.loaded && textureEntry.debugId != GLTexture.NO_RESOURCE) {
			if (DebugFlags.logLoading) {
				final String msg = "Loading texture: " + textureEntry.tag;
			}

			Bitmap bitmap;

			if (textureEntry.decoder == null) {
				throw new IllegalStateException("Texture decoder was null");
			} else {
				if (DebugFlags.timing) {
					final int drawCalls = DrawModes.drawCalls;
				}
				// Forced off so this decode returns pixels, not just bounds.
				decodeOptions.inJustDecodeBounds = false;
				bitmap = textureEntry.decoder.decode(context, textureEntry.debugId, decodeOptions);
				// The width is still -1 from createEntry when readBounds did not run, so the size
				// comes from the decoded bitmap; 512 px at scale 2 gives 256.
				if (textureEntry.width == -1) {
					textureEntry.width = bitmap.getWidth() / textureEntry.decoder.getScaleX();
					textureEntry.height = bitmap.getHeight() / textureEntry.decoder.getScaleY();
					textureEntry.prescale = textureEntry.decoder.getScaleX();
					textureEntry.prescaled = textureEntry.decoder.getScaleY() != 1 || textureEntry.decoder.getScaleX() != 1;

					textureEntry.mipLevels = calcMipLevels(textureEntry.mipLevels, bitmap.getWidth(), bitmap.getHeight());
				}
			}

			// The decoded bitmap is recycled only when the decoder asks for it.
			final boolean recycle = textureEntry.decoder.shouldRecycle();
			final Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipMatrix, false);
			if (recycle)
				bitmap.recycle();
			final Bitmap bm = flipped;

			if (DebugFlags.timing) {
				final int drawCalls = DrawModes.drawCalls;
			}

			// The arrays are sized by the capped mipLevels, with one GL name and one pixel size
			// per level.
			textureEntry.gltextureId = new int[textureEntry.mipLevels];
			textureEntry.loadedWidthInPixels = new int[textureEntry.mipLevels];
			textureEntry.loadedHeightInPixels = new int[textureEntry.mipLevels];
			final Bitmap toUpload;
			Bitmap convertedBm = null;

			textureEntry.loadedWidthInPixels[0] = bm.getWidth();
			textureEntry.loadedHeightInPixels[0] = bm.getHeight();

			// A zero width or height is replaced by the flipped bitmap's pixel size.
			if (textureEntry.width == 0.0f || textureEntry.height == 0.0f) {
				textureEntry.width = textureEntry.loadedWidthInPixels[0];
				textureEntry.height = textureEntry.loadedHeightInPixels[0];
			}

			// Bitmaps that can't be uploaded as they are get copied into a power of two bitmap
			if (!canUploadDirectly(bm, textureEntry)) {
				if (DebugFlags.timing) {
					final int drawCalls = DrawModes.drawCalls;
				}

				convertedBm = copyToPowerOfTwo(bm);
				bm.recycle();

				if (DebugFlags.timing) {
					final int drawCalls = DrawModes.drawCalls;
				}

				toUpload = convertedBm;
			} else {
				toUpload = bm;
			}

			// The crop is the share of the uploaded bitmap that holds image pixels: 300x200 padded
			// to 512x256 gives cropX 0.586 and cropY 0.781. Both are 1 when the bitmap is uploaded
			// directly.
			textureEntry.cropX = (float) textureEntry.loadedWidthInPixels[0] / toUpload.getWidth();
			textureEntry.cropY = (float) textureEntry.loadedHeightInPixels[0] / toUpload.getHeight();

			textureEntry.pixelCounts = new int[textureEntry.mipLevels];

			textureEntry.gltextureId[0] = uploadGlTexture(gl, toUpload, textureEntry.renderType, textureEntry.tileX, textureEntry.tileY);
			LoadPriority.registerLevel(gl, textureEntry, textureEntry.loadedWidthInPixels[0], textureEntry.loadedHeightInPixels[0], 0, true);

			int w2 = toUpload.getWidth() / 2;
			int h2 = toUpload.getHeight() / 2;
			int level = 1;
			// Each further level is a separate GL texture scaled down from the uploaded bitmap,
			// and the loop stops at mipLevels. Its recorded pixel size halves the previous level's
			// image size, not the padded size, so 300 becomes 150, then 75, then 37.
			while (h2 >= 1 || w2 >= 1) {
				if (level >= textureEntry.mipLevels)
					break;

				h2 = Math.max(h2, 1);
				w2 = Math.max(w2, 1);
				if (doLog) {
					final boolean sizeWarning = !GLRegistry.screen.nonPowerOfTwo && (!Ranges.isPowerOfTwo(w2) || !Ranges.isPowerOfTwo(h2));
					final String size = w2 + "," + h2;
				}

				final Bitmap b = Bitmap.createScaledBitmap(toUpload, w2, h2, true);

				textureEntry.loadedWidthInPixels[level] = textureEntry.loadedWidthInPixels[level - 1] / 2;
				textureEntry.loadedHeightInPixels[level] = textureEntry.loadedHeightInPixels[level - 1] / 2;
				textureEntry.gltextureId[level] = uploadGlTexture(gl, b, textureEntry.renderType, textureEntry.tileX, textureEntry.tileY);

				LoadPriority.registerLevel(gl, textureEntry, textureEntry.loadedWidthInPixels[level], textureEntry.loadedHeightInPixels[level], level, true);

				level++;
				h2 /= 2;
				w2 /= 2;
				b.recycle();
			}

			if (convertedBm != null)
				convertedBm.recycle();

			// The flipped bitmap is recycled here unless it was already replaced by its power of two copy
			if (!bm.isRecycled())
				bm.recycle();

			// loaded is set only after every level has uploaded, so an exception earlier leaves it
			// false.
			textureEntry.loaded = true;
			checkGlError(gl, textureEntry);

			if (DebugFlags.logLoaded) {
				final String msg = "Loaded texture, w=" + textureEntry.width + ", h=" + textureEntry.height;
			}
			// The sprite is rebuilt on each load because the crop is computed again on each load.
			buildSprite(textureEntry);
			return textureEntry;
		}

		return textureEntry;
	}

	/**
	 * Copies src without scaling into the top-left corner of a bitmap with power-of-two sides, in
	 * src's config; cropX and cropY leave out the extra area.
	 */
	public static Bitmap copyToPowerOfTwo(Bitmap src) {
		final Bitmap.Config c = BitmapUtils.getConfig(src);
		// Avoid scaling the texture but simply copy it directly, this way uvs will be completely unchanged
		final Bitmap dst = BitmapUtils.createBitmap(Ranges.nextPowerOfTwo(src.getWidth()), Ranges.nextPowerOfTwo(src.getHeight()), c);
		final Canvas canvas = new Canvas(dst);
		BitmapUtils.prepareCanvas(canvas);
		canvas.drawBitmap(src, 0, 0, null);
		return dst;
	}

	public static boolean canUploadDirectly(Bitmap src, GLTexture tex) {
		final int w = src.getWidth();
		final int h = src.getHeight();
		final boolean isPowTwoW = Ranges.isPowerOfTwo(w);
		final boolean isPowTwoH = Ranges.isPowerOfTwo(h);

		// Tiling needs power-of-two sides on each tiled axis: a texture 300 wide and tiled in x
		// throws, while one 300 wide and tiled only in y is accepted if its height is a power of
		// two.
		if (isPowTwoW == false && tex.tileX || isPowTwoH == false && tex.tileY)
			throw new IllegalStateException("Texture uses tiling but it isn't power of two. It must be power of two for tiling to work properly: w=" + w + ", h=" + h
					+ "," + tex);

		// Otherwise a direct upload needs both sides to be powers of two or, when the screen
		// allows non-power-of-two textures, both sides to be even. So 300x200 uploads directly on
		// such screens and is padded elsewhere, while 301x200 is always padded.
		return GLRegistry.screen.nonPowerOfTwo && w % 2 == 0 && h % 2 == 0 || isPowTwoW && isPowTwoH;

	}

	public final void buildSprite(GLTexture texture) {
		// Uncropped textures share one unit quad; a private quad left from an earlier cropped load
		// is disposed first, and the shared quad is not disposed here.
		if (texture.cropX == 1 && texture.cropY == 1) {
			if (sharedBatch == null)
				sharedBatch = QuadGrid.createUnitQuad(true, false, glResources);
			if (texture.sprite != null && texture.sprite != sharedBatch)
				texture.sprite.dispose();
			texture.sprite = sharedBatch;
		} else {
			// Cropped textures get their own 1x1 quad, which is reused on later loads, with its
			// region set from the texture.
			if (texture.sprite == null || texture.sprite == sharedBatch)
				texture.sprite = QuadGrid.create(1, 1, true, false, glResources);
			texture.sprite.setQuadFloats(0, 0, 0.0f, 0.0f, 1.0f, 1.0f);
			texture.sprite.setQuadRegion(0, 0, texture);
		}
	}

}
