package dk.lantevik.opengl;

import app.core.EventDispatcher;
import app.core.FrameTimer;
import app.core.GameLoop;
import app.core.LabelLayout;
import app.core.ResourceSet;
import app.core.TextureManager;
import app.core.Tint;

import dk.lantevik.slideandfly.multiplayer.MultiPlayerController;
import dk.lantevik.views.GameEventActivity;

import java.util.EnumMap;

/**
 * The engine's shared objects: the display, the drawable pools, the sprite batch, the texture
 * libraries, the fonts, the host activity and the game-wide switches.
 */
public final class GLRegistry {

    /**
     * Base sizes, multiplied by getFontScale: Medium becomes 16 on a small screen.
     */
    public enum TextSize {
        Small(16), Medium(20), Large(26), XL(32), XXXL(56);

        public final float size;

        TextSize(float size) {
            this.size = size;
        }
    }

    public static ContextParameters screen;
    /** The surface as the touch code reads it: its scale is virtual pixels per screen pixel. */
    public static ContextParameters contextParameters;
    public static DrawablePools pools;
    public static SpriteBatch spriteBatch;
    public static GameRenderer renderer;
    public static TextureManager resources;
    public static ResourceSet sceneResources;
    public static ResourceSet uiResources;
    public static ResourceSet tempResources;
    public static TextureLibrary longLibrary;
    public static TextureLibrary shortLibrary;
    public static TextureLibrary guiLibrary;
    public static TextureLibrary textures;
    public static GameEventActivity activity;
    public static MultiPlayerController multiplayer;
    public static HudText hud;
    public static DigitFont digitFont;
    public static DigitFont textRendererXXXL;
    public static final LabelLayout labelLayout = new LabelLayout();
    public static Tint tint;
    public static FrameTimer timer;
    public static final FrameTimer playTimer = new FrameTimer(30);
    public static GameLoop frameScheduler;
    public static EventDispatcher uiEvents;

    /**
     * volatile so that a change made on one thread is seen on the others without locking.
     */
    public static volatile boolean signedIn;
    public static boolean backgroundSkipped;
    public static boolean clearByDefault = true;
    public static boolean fullVersion;
    public static boolean unlockAll;

    /**
     * Only touched inside the class's synchronized methods, so callers on different threads share
     * one cache.
     */
    private static final EnumMap<TextSize, TextSystem> fonts = new EnumMap<TextSize, TextSystem>(TextSize.class);
    private static boolean combiners = true;
    private static boolean lowMemory;
    private static boolean unlocked;

    private GLRegistry() {
    }

    public static synchronized void init(GameEventActivity host, MultiPlayerController multiplayerController) {
        activity = host;
        multiplayer = multiplayerController;
        // resources and textures must be set before this runs.
        resources.addLibrary(textures);
        // Dropped so that the next getFont builds each size at the current scale.
        fonts.clear();
    }

    /**
     * Runs before the textures are loaded, when the surface's size is known: the text systems made
     * for an earlier size are dropped and made again when they are next asked for.
     */
    public static synchronized void init() {
        fonts.clear();
    }

    /**
     * Called once the main menu is shown: queues every texture the game names for loading.
     */
    public static void initialise() {
        com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions.loadTextures();
    }

    public static synchronized TextSystem getFont(TextSize size) {
        TextSystem font = fonts.get(size);
        if (font == null) {
            // Needs screen to be set. XXXL on a small screen: 56 * 0.8 = 44.8.
            font = new TextSystem(guiLibrary, size.size * getFontScale());
            fonts.put(size, font);
        }
        return font;
    }

    public static float getFontScale() {
        return isSmallScreen() ? 0.8f : 1.0f;
    }

    public static boolean isSmallScreen() {
        return screen.sizeClass == 0;
    }

    public static boolean getCombiners() {
        return combiners;
    }

    public static void setCombiners(boolean enabled) {
        combiners = enabled;
    }

    public static int getTextureQuality() {
        // 1 while memory is low, 2 otherwise.
        return lowMemory ? 1 : 2;
    }

    public static boolean canReduceQuality() {
        // True while loaded textures are above the target: quality 2 after setLowMemory(true)
        // gives a target of 1.
        return resources.quality > getTextureQuality();
    }

    public static boolean isLowMemory() {
        return lowMemory;
    }

    public static void setLowMemory(boolean low) {
        lowMemory = low;
    }

    public static void releaseMemory() {
        // The flag is set first so that the redraw it asks for already sees low memory.
        setLowMemory(true);
        if (renderer != null) {
            renderer.requestRedraw();
        }
    }

    public static boolean adsEnabled() {
        return !isFullVersion();
    }

    public static boolean isFullVersion() {
        return fullVersion;
    }

    public static boolean isUnlockAll() {
        return unlockAll;
    }

    public static boolean isUnlocked() {
        return unlocked;
    }

    public static void setUnlocked(boolean value) {
        unlocked = value;
    }
}
