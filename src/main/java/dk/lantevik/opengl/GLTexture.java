package dk.lantevik.opengl;

import app.core.LoadHandle;
import app.core.LoadPriority;
import app.core.QuadGrid;

/**
 * Texture handle managed by a TextureLibrary.
 */
public class GLTexture extends AllocGuard {
	
	public static final String NO_RESOURCE = null;
	public final TextureLibrary library;
	
	public Object debugInfo;
	public int[] textureId;
	public int[] croppedWidth;
	public int[] croppedHeight;
	public QuadGrid program;
	public TextureLibrary.RenderType renderType;
    public float width;
	public float height;
	public float prescale;
	//number of mip-mapping levels in texture
	public int levels;
	public float cropX;
	public float cropY;
	public int[] pixelData;
	public boolean prescaled;
	public String resource;
	public boolean loaded;
	public boolean tileS, tileT;
	public LoadHandle loadHandle;
	
	public int getMipLevel(final float scaleCombined) {
		
		float use = scaleCombined / prescale;
		int index = 0;
		for (; index < levels - 1; ++index) {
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
		
		library.loadTexture(LoadPriority.DEFAULT, this);
	}

	public boolean hasResource() {
		
		return resource != NO_RESOURCE;
	}
	
	public void reset() {
		
		resource = NO_RESOURCE;
		textureId = null;
		levels = 1;
		prescale = 1.0f;
		width = 0.0f;
		height = 0.0f;
		croppedWidth = null;
		croppedHeight = null;
		cropX = 1.0f;
		cropY = 1.0f;
		loaded = false;
		tileS = false;
		tileT = false;
		program = null;
		pixelData = null;
		prescaled = false;
		// cancel a load that is still pending
		if (loadHandle != null && !loadHandle.isDone()) {
			loadHandle.cancel();
			loadHandle = null;
		}
	}
	
	@Override
	public String toString() {
		return "Texture ["
				+ "w=" + width + ", "
				+ "h=" + height + ", "
				+ "widthCroppedTexture=" + croppedWidth + ", "
				+ "heightCroppedTexture=" + croppedHeight + ", "
				+ "cropx=" + cropX + ", "
				+ "cropy=" + cropY + ", "
				+ "loaded=" + loaded + ", "
				+ "name=" + textureId + ", resource=" + resource + resource + ", "
				+ "tileS=" + tileS + ", tileT=" + tileT + ", "
				+ "prescaled=" + prescaled + ", "
				+ "prescale=" + prescale + ", "
				+ "debugInfo=" + debugInfo + "]";
	}
}
