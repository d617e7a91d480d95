package dk.lantevik.opengl;

/**
 * The GL surface: its virtual size (the height is fixed, the width follows the aspect), its pixel
 * size and the capabilities the GL reports.
 */
public class ContextParameters {

    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }

    public final int virtualHeight;
    public final Orientation orientation;
    public float width;
    public float height;
    public int viewWidth;
    public int viewHeight;
    /** screen pixels per virtual pixel */
    public float scale = 1.0f;
    /** 0 small, 1 normal, 2 large screens */
    public int sizeClass = 1;
    public String gpuName = "";
    public String glVersion = "";
    public String eglConfigInfo = "";
    public boolean textureCombiners;
    public int maxTextureSize;
    public int maxTextureUnits;
    public boolean drawTextureSupported;
    public boolean vboSupported;
    public boolean nonPowerOfTwo;
    public boolean notPixelFlinger;
    public boolean queried;
    public boolean useCustomViewport;
    private boolean mipmapSupported;

    public ContextParameters(int virtualHeight, Orientation orientation) {
        this.virtualHeight = virtualHeight;
        this.orientation = orientation;
        this.height = virtualHeight;
        // Width before a size is known: 720 gives 1280, a 16:9 surface.
        this.width = virtualHeight * 16 / 9f;
    }

    public void setSize(int pixelWidth, int pixelHeight) {
        viewWidth = pixelWidth;
        viewHeight = pixelHeight;
        height = virtualHeight;
        // The float cast keeps the aspect from being cut by integer division. Virtual height 480
        // on 1920x1080: floor(853.33) = 853.
        width = (float) Math.floor(virtualHeight * (float) pixelWidth / pixelHeight);
        // 1080 / 480 = 2.25 screen pixels per virtual pixel.
        scale = pixelHeight / height;
        // Heights below 320 are small, 320 to 719 normal, 720 and above large.
        sizeClass = pixelHeight < 320 ? 0 : pixelHeight < 720 ? 1 : 2;
    }

    /** Sizes the surface for the touch code: the scale turns screen pixels into virtual pixels. */
    public void setTouchSize(int pixelWidth, int pixelHeight) {
        setSize(pixelWidth, pixelHeight);
        // Inverts the scale set by setSize: 480 / 1080 = 0.444.
        scale = height / pixelHeight;
    }

    public boolean hasHardwareMipmaps() {
        return mipmapSupported;
    }

    public void setMipmapSupported(boolean supported) {
        mipmapSupported = supported;
    }

    public void setGlVersion(String version) {
        glVersion = version;
    }

    public void setRenderer(String renderer) {
        gpuName = renderer;
    }
}
