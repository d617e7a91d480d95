/*
 * Draws frame-rate readouts in the HUD's top-right corner. Each readout is a label texture
 * rendered from R.string.hud_fps with the number just left of it, and a second row is added below
 * when AppInfo enables showSecondaryFps.
 */
package app.core;

import android.graphics.Paint;

import com.valdatro.slideandfly.R;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.HudText;
import dk.lantevik.opengl.TextRenderer;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.slideandfly.glgui.ScreenManager;

public class FpsOverlay {
    /**
     * Gap between label and number: two glyph widths of the digit font, rounded to the nearest int
     * by adding 0.5 before truncating.
     */
    public final int margin = ((int) ((GLRegistry.digitFont.getGlyphWidth(0) * 2.0f) + 0.5f));
    public final GLTexture fpsSprite;

    public FpsOverlay() {
        Paint paint = GLRegistry.hud.getPaint();
        TextRenderer drawCache = HudText.createBitmap();
        TextSource source = new TextSource(drawCache, paint, R.string.hud_fps);
        this.fpsSprite = GLRegistry.textures.loadCustom(source, TextureLibrary.TileType.UNTILED,
                TextureLibrary.RenderType.DEFAULT_NICE);
    }

    public void update() {
        draw(0.0f, this.fpsSprite, ScreenManager.frameStats.getFps());
        // The second row starts one label height below the first.
        int secondRowY = (int) this.fpsSprite.height;
        if (AppInfo.get().showSecondaryFps) {
            draw(secondRowY, this.fpsSprite, ScreenManager.frameStats.getSecondaryFps());
        }
    }

    public final void draw(float y, GLTexture texture, int value) {
        // label is right-aligned, the number is drawn just left of it
        int labelX = (int) (GLRegistry.screen.width - (texture.width + 50.0f));
        // Example: on a screen 1280 wide with a label 100 wide, the label starts at x 1130,
        // leaving 50 units at the right edge.
        GLRegistry.hud.drawLabel(texture, labelX, y, 599, -1);
        int numberX = labelX - this.margin;
        GLRegistry.digitFont.drawInt(value, numberX, y, 599, GLRegistry.hud.getColor(), false);
    }

    /**
     * Total horizontal space used: the label, the 50-unit right margin and the gap before the
     * number.
     */
    public float getWidth() {
        return this.fpsSprite.width + 50.0f + this.margin;
    }
}
