package app.core;

import android.opengl.GLU;
import android.widget.Toast;

import com.google.common.collect.Lists;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.resources.ScaledBitmapFactory;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Responsible for loading various textures when needed around the game.
 *
 */
public class TextureManager
{
    public List libraries = Lists.newArrayListWithCapacity(5);

    public List renderables = Lists.newArrayListWithCapacity(5);

    public int quality = GLRegistry.getTextureQuality();

    /**
     * Adds a renderable to the manager. Call this for each renderable that the game is aware of that uses textures.
     * @param renderable the renderable
     */
    public void addRenderable(ResourceSet renderable)
    {
        renderables.add(renderable);
    }


    /**
     * Adds a texture library. Its textures are reloaded by {@link #loadTextures}.
     * @param library the library
     */
    public void addLibrary(TextureLibrary library)
    {
        libraries.add(library);
    }



    public void loadTextures(GL10 gl)
    {
        // Final so the test-mode toast can capture it.
        final int newQuality = GLRegistry.getTextureQuality();

        try
        {
            // Old textures are released before the new quality is recorded, so nothing stays
            // loaded at the old size.
            if(quality != newQuality)
            {
                DebugFlags.log("FourPixels", "Reduced texture quality due to memory size " + newQuality);
                releaseTextures(gl);
                quality = newQuality;
                GLRegistry.renderer.redrawRequested = true;
            }


            final int c = libraries.size();
            for(int i = 0; i < c; i++)
            {
                final TextureLibrary lib = (TextureLibrary)libraries.get(i);
                lib.reloadAll(gl);
            }

            final int c2 = renderables.size();
            for(int i = 0; i < c2; i++)
            {
                final ResourceSet r = (ResourceSet)renderables.get(i);
                r.reloadAll(gl);
            }

            // GL errors are only checked when debug logging is on.
            if(Logging.debug)
            {
                final int error = gl.glGetError();
                if(error != GL10.GL_NO_ERROR)
                {
                    StringBuilder builder = new StringBuilder();

                    builder.append("GLError: ").append(error).append(" (").append(GLU.gluErrorString(error)).append(") - After load of textures");
                    DebugFlags.error("FourPixels", builder.toString());
                }
            }
        }
        catch(OutOfMemoryError e)
        {
            // Textures are freed first so the retry has memory to work with.
            releaseTextures(gl);
            GLRegistry.setLowMemory(true);

            // Rethrows once quality cannot drop further, which keeps the recursive retry from
            // looping forever.
            if(!GLRegistry.canReduceQuality())
            {
                throw e;
            }

            if(AppInfo.get().testMode)
            {
                // Toast must be shown from the UI thread, not the GL thread.
                GLRegistry.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        Toast.makeText(GLRegistry.activity, "TEST: Reduced texture quality due to memory size " + newQuality, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // try again with the reduced quality
            loadTextures(gl);
        }
    }


    /**
     * Invalidates the textures of all libraries and renderables.
     */
    public void recycleTextures()
    {
        // Only marks textures invalid and makes no GL calls, so no GL context is needed.
        final int c = libraries.size();
        for(int i = 0; i < c; i++)
        {
            final TextureLibrary lib = (TextureLibrary)libraries.get(i);
            lib.invalidateAll();
        }

        final int c2 = renderables.size();
        for(int i = 0; i < c2; i++)
        {
            final ResourceSet r = (ResourceSet)renderables.get(i);
            r.invalidateAll();
        }
    }


    /**
     * Releases all textures in all libraries.
     * @param gl the gl object
     */
    public void releaseTextures(GL10 gl)
    {
        // Unloads libraries only; renderables keep their textures.
        final int c = libraries.size();
        for(int i = 0; i < c; i++)
        {
            final TextureLibrary lib = (TextureLibrary)libraries.get(i);
            lib.unloadAll(gl);
        }

        if(AppInfo.get().testMode)
        {
            GLRegistry.activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    Toast.makeText(GLRegistry.activity, "TEST: Releasing textures " + GLRegistry.getTextureQuality(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Deletes the GL textures of one library type in the next frame; they are uploaded again before they are drawn.
     */
    public void free(ScaledBitmapFactory.LibraryType type)
    {
        // Any type other than GUI or SHORT maps to the long library.
        final TextureLibrary lib = type == ScaledBitmapFactory.LibraryType.GUI ? GLRegistry.guiLibrary
                : type == ScaledBitmapFactory.LibraryType.SHORT ? GLRegistry.shortLibrary : GLRegistry.longLibrary;
        lib.unloadRequested = true;
    }

}
