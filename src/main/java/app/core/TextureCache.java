package app.core;

import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.TextureLibrary;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The textures of a library by their id.
 */
public class TextureCache {
    private final LinkedHashMap<String, GLTexture> textures;

    public TextureCache(int expectedTextures) {
        // Insertion order is kept, so all() lists textures in the order their ids were first
        // obtained.
        textures = new LinkedHashMap<String, GLTexture>(expectedTextures);
    }

    /** The texture for the id, a new handle when the library has none with a resource. */
    public GLTexture obtain(TextureLibrary library, String uid) {
        // The first call for an id makes the handle and keeps it, so later calls for that id
        // return the same object.
        GLTexture texture = textures.get(uid);
        if (texture == null) {
            texture = new GLTexture(library);
            textures.put(uid, texture);
        }
        return texture;
    }

    /**
     * Unlike obtain, this never creates: an unknown id or an invalid texture gives null.
     */
    public GLTexture get(String uid) {
        final GLTexture texture = textures.get(uid);
        return texture != null && texture.isValid() ? texture : null;
    }

    public Collection<GLTexture> all() {
        return textures.values();
    }
}
