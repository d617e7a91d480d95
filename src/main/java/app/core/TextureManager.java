package app.core;

import android.opengl.GLU;
import android.widget.Toast;

import com.google.common.collect.Lists;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.TextureLibrary;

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
    public void addRenderable(Renderable2 renderable)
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
        final int newQuality = GLRegistry.getTextureQuality();

        try
        {
            if(quality != newQuality)
            {
                DebugFlags.log("FourPixels", "Reduced texture quality due to memory size " + newQuality);
                releaseTextures(gl);
                quality = newQuality;
                GLRegistry.renderer.texturesChanged = true;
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
                final Renderable2 r = (Renderable2)renderables.get(i);
                r.reloadTextures(gl);
            }

            if(Logging.debug)
            {
                final int error = gl.glGetError();
                if(error != GL10.GL_NO_ERROR)
                {
                    StringBuilder builder = new StringBuilder();

                    builder.append("GLError: ").append(error).append(" (").append(GLU.gluErrorString(error)).append(") - After load of textures");
                }
            }
        }
        catch(OutOfMemoryError e)
        {
            releaseTextures(gl);
            GLRegistry.setLowMemory(true);

            if(!GLRegistry.canReduceQuality())
            {
                throw e;
            }

            if(Settings2.getInstance().testMode)
            {
                GLRegistry.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        Toast.makeText(GLRegistry.activity, "TEST: Reduced texture quality due to memory size " + newQuality, 1).show();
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
        final int c = libraries.size();
        for(int i = 0; i < c; i++)
        {
            final TextureLibrary lib = (TextureLibrary)libraries.get(i);
            lib.invalidateAll();
        }

        final int c2 = renderables.size();
        for(int i = 0; i < c2; i++)
        {
            final Renderable2 r = (Renderable2)renderables.get(i);
            r.invalidateTextures();
        }
    }


    /**
     * Releases all textures in all libraries.
     * @param gl the gl object
     */
    public void releaseTextures(GL10 gl)
    {
        final int c = libraries.size();
        for(int i = 0; i < c; i++)
        {
            final TextureLibrary lib = (TextureLibrary)libraries.get(i);
            lib.unloadAll(gl);
        }

        if(Settings2.getInstance().testMode)
        {
            GLRegistry.activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    Toast.makeText(GLRegistry.activity, "TEST: Releasing textures " + GLRegistry.getTextureQuality(), 0).show();
                }
            });
        }
    }

}
