/*
 * Holds the state of one texture handled by a TextureLibrary: GL ids and loaded pixel sizes as
 * arrays, the logical width and height, crop factors, mip count, prescale and a handle to a
 * pending decode. The constructor calls reset, so every new instance starts unloaded and isValid
 * stays false until debugId is set to a non-null value. requestLoad passes the texture to the
 * library when LoadPriority.gl is present; otherwise it only marks the library as needing a
 * reload.
 */
package dk.lantevik.opengl;

import app.core.LoadHandle;
import app.core.LoadPriority;
import app.core.QuadGrid;

/**
 * Texture handle managed by a TextureLibrary.
 */
public class GLTexture extends AllocGuard {
	
	/**
	 * A null sentinel, so isValid is a plain reference check against null.
	 */
	public static final String NO_RESOURCE = null;
	public final TextureLibrary library;
	
	public Object tag;
	public int[] gltextureId;
	public int[] loadedWidthInPixels;
	public int[] loadedHeightInPixels;
	public QuadGrid sprite;
	public TextureLibrary.RenderType renderType;
    public float width;
	public float height;
	public float prescale;
	//number of mip-mapping mipLevels in texture
	public int mipLevels;
	public float cropX;
	public float cropY;
	public int[] pixelCounts;
	public boolean prescaled;
	public String debugId;
	public boolean loaded;
	public boolean tileX, tileY;
	public LoadHandle decoder;
	
	/**
	 * Doubles the scale relative to the prescale until it passes 0.6 or the last level is reached.
	 * With a prescale of 1 and a scale of 0.2, the value goes 0.2, 0.4, 0.8 and the method returns
	 * 2 when there are at least three levels. With one level it returns 0.
	 */
	public int getMipLevel(final float scaleCombined) {
		
		float use = scaleCombined / prescale;
		int index = 0;
		for (; index < mipLevels - 1; ++index) {
			if (use > 0.6f) {
				break;
			}
			use *= 2.0f;
		}
		
		return index;
	}
	
	public GLTexture(final TextureLibrary lib) {
		
		this.library = lib;
		reset();
	}
	
	public void requestLoad() {
		
		if (LoadPriority.gl != null) {
			library.loadTexture(LoadPriority.gl, this);
		} else {
			library.needsReload = true;
		}
	}

	public boolean isValid() {
		
		return debugId != NO_RESOURCE;
	}
	
	public void reset() {
		
		debugId = NO_RESOURCE;
		gltextureId = null;
		mipLevels = 1;
		prescale = 1.0f;
		width = 0.0f;
		height = 0.0f;
		loadedWidthInPixels = null;
		loadedHeightInPixels = null;
		cropX = 1.0f;
		cropY = 1.0f;
		loaded = false;
		tileX = false;
		tileY = false;
		sprite = null;
		pixelCounts = null;
		prescaled = false;
		// cancel a load that is still pending
		if (decoder != null && !decoder.isDone()) {
			decoder.cancel();
			decoder = null;
		}
	}
	
	@Override
	public String toString() {
		return "Texture ["
				+ "w=" + width + ", "
				+ "h=" + height + ", "
				+ "widthCroppedTexture=" + loadedWidthInPixels + ", "
				+ "heightCroppedTexture=" + loadedHeightInPixels + ", "
				+ "cropx=" + cropX + ", "
				+ "cropy=" + cropY + ", "
				+ "loaded=" + loaded + ", "
				+ "name=" + gltextureId + ", debugId=" + debugId + ", "
				+ "tileX=" + tileX + ", tileY=" + tileY + ", "
				+ "prescaled=" + prescaled + ", "
				+ "prescale=" + prescale + ", "
				+ "tag=" + tag + "]";
	}
}
