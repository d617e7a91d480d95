/*
 * Tests GameRenderer under Robolectric with native graphics by calling its surface and frame
 * callbacks directly with a GL11 from StandInGL.create, which writes each GL call into a list as
 * the call name, a space, then the arguments. The calls helper then picks out the entries for one
 * GL function so each test can check their arguments or their count. Each test starts a Harness,
 * advances frames through it, and reads the results from the static GLRegistry state (screen
 * parameters, sprite batch, texture caches) that the renderer fills in.
 */
package dk.lantevik.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import app.core.DrawModes;
import app.core.GameState;
import app.core.LoadPriority;
import app.core.TextureSprite;
import app.core.Tint;

import com.valdatro.slideandfly.Harness;
import com.valdatro.slideandfly.glgui.MainScreen;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.resources.SettingsHolder;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRendererTest {

    /**
     * Returns the logged calls whose text starts with the name followed by a space, in logging
     * order, so "glViewport" never also matches a longer function name that begins the same way.
     */
    private static List<String> calls(List<String> log, String name) {
        List<String> found = new ArrayList<>();
        for (String call : log) {
            if (call.startsWith(name + " ")) {
                found.add(call);
            }
        }
        return found;
    }

    @Test
    public void surfaceStepsFillTheParametersAndSetTheViewport() {
        Harness h = Harness.start(true);
        List<String> log = new ArrayList<>();
        GL11 gl = StandInGL.create(log);
        GameRenderer renderer = h.view().renderer;

        // onSurfaceCreated runs before onSurfaceChanged, the same order as a real surface, and
        // fills the GPU name and VBO support that are checked below.
        renderer.onSurfaceCreated(gl, new EGLConfig() { });
        renderer.onSurfaceChanged(gl, 1920, 1080);

        assertEquals(StandInGL.RENDERER, GLRegistry.screen.gpuName);
        assertTrue(GLRegistry.screen.vboSupported);
        // The layout is 480 units high, so the scale is 1080 / 480 = 2.25 and the width is 1920 /
        // 2.25 = 853.33, which the zero-tolerance check shows is kept as the whole number 853.
        assertEquals(480f, GLRegistry.screen.height, 0f);
        assertEquals(853f, GLRegistry.screen.width, 0f);
        assertEquals(2.25f, GLRegistry.screen.scale, 0.001f);
        assertEquals("glViewport 0,0,1920,1080", calls(log, "glViewport").get(0));
        // The projection uses these layout units while the viewport uses the full surface in
        // pixels.
        assertEquals("glOrthof 0.0,853.0,0.0,480.0,0.0,1.0", calls(log, "glOrthof").get(0));
    }

    @Test
    public void aTelevisionUsesTheSavedCalibration() {
        Harness h = Harness.start(false);
        // The saved rectangle (x 10, y 20, 1260 by 680) sits inside the 1280 by 720 surface, and
        // the viewport is expected to use it in place of the full surface.
        SettingsHolder.getDefaultPrefs().putInt("prefKeyDisplayX", 10);
        SettingsHolder.getDefaultPrefs().putInt("prefKeyDisplayY", 20);
        SettingsHolder.getDefaultPrefs().putInt("prefKeyDisplayWidth", 1260);
        SettingsHolder.getDefaultPrefs().putInt("prefKeyDisplayHeight", 680);
        List<String> log = new ArrayList<>();

        h.view().renderer.onSurfaceChanged(StandInGL.create(log), 1280, 720);

        assertEquals("glViewport 10,20,1260,680", calls(log, "glViewport").get(0));
        assertTrue(GLRegistry.screen.useCustomViewport);
    }

    @Test
    public void aFrameDrawsTheQueueByLayerWithTheCamera() {
        Harness h = Harness.start(true);
        List<String> log = new ArrayList<>();
        GL11 gl = StandInGL.create(log);
        GLTexture texture = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.buttonHelp);
        // The first frame loads the texture, and the flush then empties whatever that frame
        // queued, so only the two sprites below are drawn in the checked frame.
        h.frames(1);
        GLRegistry.spriteBatch.flushBatch();
        Tint camera = new Tint();
        camera.zoom = 2;
        camera.offsetX = 100;
        TextureSprite top = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
        top.setTexture(texture);
        TextureSprite world = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
        world.setTexture(texture);
        // The quad is queued on layer 9 and the camera sprite on layer 1, and moves.get(0) shows
        // the lower layer is drawn first even though it was queued second.
        GLRegistry.spriteBatch.queueQuad(top, 30, 40, 9, false);
        GLRegistry.spriteBatch.queueSprite(world, 150, 0, 1, camera);
        h.view().surfaceView.setRenderMode(1);
        DrawModes.drawCalls = 0;

        assertTrue(h.view().renderer.onDrawFrame(gl));

        assertEquals(2, DrawModes.drawCalls);
        List<String> moves = calls(log, "glTranslatef");
        float halfWidth = GLRegistry.screen.width / 2;
        float halfHeight = GLRegistry.screen.height / 2;
        // Worked example: the width is 853, so halfWidth is 426.5 and halfHeight is 240. The x
        // position is (150 - 100 + 213.25) * 2 = 526.5 and the y position is 120 * 2 = 240, so the
        // camera subtracts its offset, adds a quarter of the screen, and multiplies by the zoom.
        assertEquals("glTranslatef " + (150 - 100 + halfWidth / 2) * 2 + "," + (halfHeight / 2) * 2 + ",0.0", moves.get(0));
        // The sprite queued without a camera is moved by its raw coordinates.
        assertEquals("glTranslatef 30.0,40.0,0.0", moves.get(1));
    }

    @Test
    public void texturesLoadFromTheAssetsAndAgainAfterAContextLoss() {
        Harness h = Harness.start(true);
        GLTexture texture = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.buttonHelp);
        h.frames(1);
        assertTrue(texture.loaded);
        assertEquals(64f, texture.width, 1f);
        // Keeps the GL name from the first context so it can be compared once the context is
        // replaced.
        int name = texture.gltextureId[0];

        GL11 newGl = StandInGL.create();
        // A new onSurfaceCreated call reloads the texture and gives it a nonzero name, with no
        // further frame drawn.
        h.view().renderer.onSurfaceCreated(newGl, new EGLConfig() { });

        assertTrue(texture.loaded);
        assertNotEquals(0, texture.gltextureId[0]);
        assertTrue(name > 0);
    }

    @Test
    public void aLoadAskedForOffTheRenderThreadWaitsForTheNextFrame() {
        Harness h = Harness.start(true);
        h.view().surfaceView.setRenderMode(0);
        assertFalse(h.view().renderer.onDrawFrame(h.gl));
        // The label is measured at once, so it already has a width, but it is not uploaded, and no
        // GL object is held in LoadPriority.gl.
        GLTexture label = GLRegistry.hud.createLabel("Swoosh!");
        assertTrue(label.width > 0);
        assertFalse(label.loaded);
        assertEquals(null, LoadPriority.gl);

        // The request waits until the next frame, which runs on the render side, uploads it and
        // marks it loaded.
        label.requestLoad();
        h.frames(1);

        assertTrue(label.loaded);
    }

    @Test
    public void marginsAddToTheTextsSize() {
        TextRenderer renderer = HudText.createBitmap();
        Paint paint = new Paint();
        TextRenderer.Layout plain = renderer.measureLayout(null, paint, 0, 0, null, "Swoosh!");
        // The margins add left 2 + right 3 = 5 to the width and top 1 + bottom 4 = 5 to the
        // height.
        TextRenderer.Layout padded = renderer.measureLayout(null, paint, 0, 0, new Rect(2, 1, 3, 4), "Swoosh!");
        assertEquals(plain.width + 5, padded.width);
        assertEquals(plain.height + 5, padded.height);
    }

    @Test
    public void numbersAreDrawnWithTheDigitGlyphs() {
        Harness h = Harness.start(true);
        h.frames(2);
        List<String> log = new ArrayList<>();
        GLRegistry.spriteBatch.flushBatch();
        DrawModes.drawCalls = 0;
        // The two digits of 42 produce two glDrawElements calls in the log, while
        // DrawModes.drawCalls counts only one.
        GLRegistry.digitFont.drawInt(42, 10, 10, 599, -1, false);
        h.view().surfaceView.setRenderMode(1);

        h.view().renderer.onDrawFrame(StandInGL.create(log));

        assertEquals(1, DrawModes.drawCalls);
        assertEquals(2, calls(log, "glDrawElements").size());
    }

    @Test
    public void afterLowMemoryTheTexturesComeBackSmallerAndTheMenuDraws() {
        Harness h = Harness.start(true);
        GLTexture button = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.buttonHelp);
        // The pixel width before the low-memory call, used to check the reload at half size.
        int width = button.loadedWidthInPixels[0];
        List<String> log = new ArrayList<>();

        h.activity.onLowMemory();
        h.view().surfaceView.setRenderMode(1);
        DrawModes.drawCalls = 0;
        h.view().renderer.onDrawFrame(StandInGL.create(log));

        // The 0.5 tolerance allows an odd original width to round either way when halved.
        assertEquals(width / 2f, button.loadedWidthInPixels[0], 0.5f);
        // Every texture name deleted on reload is matched by a newly generated one.
        assertEquals(calls(log, "glDeleteTextures").size(), calls(log, "glGenTextures").size());
        assertTrue(DrawModes.drawCalls > 0);
    }

    @Test
    public void aRoundStartOnALowMemoryDeviceDeletesTheGuiTexturesItFrees() {
        Harness h = Harness.start(true);
        h.activity.onLowMemory();
        h.frames(1);
        // Counts the GL names held by loaded GUI textures after the low-memory frame; the round
        // start is expected to delete exactly that many.
        int names = 0;
        for (GLTexture texture : GLRegistry.guiLibrary.textureCache.all()) {
            names += texture.loaded ? texture.gltextureId.length : 0;
        }
        List<String> log = new ArrayList<>();

        Harness.press(Harness.screens().screen, MainScreen.BUTTON_ID.PLAY.ordinal());
        // The loop runs at most 100 frames so the test cannot hang if the round never starts;
        // onFrame takes its time in nanoseconds, hence the factor of 1000000.
        for (int i = 0; i < 100 && !(Harness.screens().state instanceof GameState); i++) {
            h.view().onFrame(SystemClock.uptimeMillis() * 1000000L);
        }
        h.view().renderer.onDrawFrame(StandInGL.create(log));

        assertEquals(names, calls(log, "glDeleteTextures").size());
        // The help button texture is still loaded after the deletions.
        assertTrue(GLRegistry.guiLibrary.getTexture("button_help").loaded);
    }
}
