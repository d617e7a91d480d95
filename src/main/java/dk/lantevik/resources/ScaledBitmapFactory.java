package dk.lantevik.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.ResourceDecoder;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.TextureLibrary;

/**
 * Makes textures from the art in assets/graphics/720, decoded smaller on displays of fewer lines
 * and at low texture quality.
 */
public final class ScaledBitmapFactory {
    /**
     * The trailing slash is needed because the name is appended directly before ".png".
     */
    public static final String FOLDER = "graphics/720/";

    public enum LibraryType {
        LONG, SHORT, GUI
    }

    /** A texture of the art: its library, filtering, tiling, file name and mip levels. */
    public static final class ResourceDef {
        public final LibraryType libraryType;
        public final TextureLibrary.RenderType renderType;
        public final TextureLibrary.TileType tileType;
        public final String name;
        public final int mipLevels;

        public ResourceDef(LibraryType libraryType, TextureLibrary.RenderType renderType, TextureLibrary.TileType tileType, String name) {
            this(libraryType, renderType, tileType, name, 1);
        }

        public ResourceDef(LibraryType libraryType, int mipLevels, String name) {
            this(libraryType, TextureLibrary.RenderType.DEFAULT_NICE, TextureLibrary.TileType.UNTILED, name, mipLevels);
        }

        /**
         * Both public constructors end here; mipLevels is 1 unless it is given.
         */
        private ResourceDef(LibraryType libraryType, TextureLibrary.RenderType renderType, TextureLibrary.TileType tileType, String name, int mipLevels) {
            this.libraryType = libraryType;
            this.renderType = renderType;
            this.tileType = tileType;
            this.name = name;
            this.mipLevels = mipLevels;
        }

        @Override
        public String toString() {
            return "ResourceDef [" + libraryType + ", " + renderType + ", " + tileType + ", " + name + ", mips=" + mipLevels + "]";
        }
    }

    private ScaledBitmapFactory() {
    }

    /** The scale the art is decoded at on this display and texture quality. */
    public static float getDecodeScale() {
        // Art is never scaled up: a 480-line display gives 480 / 720 = 0.667, and taller displays
        // give 1.
        final float scale = Math.min(1f, DisplayMetricsManager.getHeight() / 720f);
        // Low quality halves it: 0.667 becomes 0.333.
        return GLRegistry.getTextureQuality() < 2 ? scale / 2 : scale;
    }

    /** The library's texture for the definition, made now when the library has none. */
    public static GLTexture obtainTexture(TextureLibrary library, ResourceDef def) {
        final ResourceDecoder decoder = new ResourceDecoder(FOLDER + def.name + ".png", 1f, getDecodeScale()) {
            @Override
            public Bitmap decode(Context context, String uid, BitmapFactory.Options options) {
                // a reload after the texture quality was lowered decodes at the lower quality
                decodeScale = getDecodeScale();
                return super.decode(context, uid, options);
            }
        };
        // The mip-level path takes no render type; definitions made with mip levels carry
        // DEFAULT_NICE.
        if (def.mipLevels > 1) {
            return library.getOrCreateLevels(def.name, decoder, def.tileType, def.mipLevels);
        }
        return library.getOrCreateDecoded(def.name, decoder, def.tileType, def.renderType);
    }

    /** Asks for a frame, in which the render thread uploads the textures made since the last one. */
    public static void finishLoading() {
        // Before a scheduler exists, no frame is asked for.
        if (GLRegistry.frameScheduler != null) {
            GLRegistry.frameScheduler.requestFrame();
        }
    }
}
