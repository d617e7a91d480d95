/*
 * Renders the HUD's fixed text labels into textures once, in the constructor, where they all share
 * one Paint and one TextRenderer. Any label is drawn by taking a TextureSprite from the bitmap
 * pool and queuing it on the shared sprite batch. createLabel builds more labels on demand with
 * the same size and colour, but it uses a fresh Paint and renderer and loads through
 * GLRegistry.textures, not the library given to the constructor. The stored font size is in
 * virtual units, and createPaint multiplies it by the screen scale each time a paint is built.
 */
package dk.lantevik.opengl;

import static dk.lantevik.opengl.TextureLibrary.RenderType.DEFAULT_NICE;
import static dk.lantevik.opengl.TextureLibrary.TileType.UNTILED;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.valdatro.slideandfly.R;

import app.core.DebugFlags;
import app.core.DrawModes;
import app.core.InputProbe;
import app.core.TextSource;
import app.core.TextureSprite;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

/**
 * Contains HUD labels.
 */
public class HudText extends AllocGuard {
	
	/**
	 * Kept unscaled, because createPaint applies the screen scale itself.
	 */
	public final float fontSize;
	public final int color;
	
	public final GLTexture creatingRealmLabel;
	public final GLTexture realmLabel;
	public final GLTexture swooshLabel;
	public final GLTexture skyFlyLabel;
	public final GLTexture mumTakingOffLabel;
	public final GLTexture mumDelayedLabel;
	public final GLTexture fireModeLabel;
	public final GLTexture startLabel;
	public final GLTexture waitingLabel;
	public final GLTexture burntLabel;
	public final GLTexture fireballHitLabel;
	public final GLTexture stealthPotionLabel;
	
	public static Paint createPaint(final float fontSize, final int color) {
		
		final Paint paint = new Paint();
		// Text size in pixels, so a font size of 20 at a screen scale of 1.5 gives 30.
		paint.setTextSize(fontSize * GLRegistry.screen.scale);
		paint.setAntiAlias(true);
		paint.setTypeface(GLRegistry.activity.getTypeface());
		paint.setColor(color);
		// Adds a black shadow with radius 1, offset half a pixel right and down.
		paint.setShadowLayer(1, 0.5f, 0.5f, Color.BLACK);
		return paint;
	}

	public Paint getPaint() {
		
		// Builds a new Paint on every call rather than returning a shared one.
		return createPaint(fontSize, color);
	}

	public static TextRenderer createBitmap() {
		
		// Uses the same ARGB_4444 bitmap config as the digit font.
		return new TextRenderer(Bitmap.Config.ARGB_4444, 1);
	}
	
	public int getColor() {
		
		return color;
	}
	
	public GLTexture createLabel(final String text) {
		
		final Paint paint = createPaint(fontSize, color);
		final TextRenderer bmp = createBitmap();
		// Uses ScaledBitmapDefinitions.TEXT_RENDER_TYPE, as most constructor labels do, rather
		// than DEFAULT_NICE.
		return GLRegistry.textures.loadCustom(new TextSource(bmp, paint, new String[]{text}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
	}
	
	public TextureSprite drawLabel(final GLTexture label, final float xPos, final float yPos, final int layer, final int id) {
		
		// Queues the label with the isFloatmap flag set to false.
		return drawLabelAt(label, xPos, yPos, layer, id, false);
	}
	
	public TextureSprite drawLabelAt(final GLTexture label, final float xPos, final float yPos, final int layer, final int id, final boolean isFloatmap) {
		
		// The sprite belongs to the bitmap pool and goes back there when its render item is
		// released.
		final TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
		if (DebugFlags.trackDrawModes) sprite.setRenderMode(DrawModes.LABEL_TEXT);
		sprite.setTexture(label);
		// The id argument is passed to the sprite as its anchor.
		sprite.setAnchor(id);
		sprite.setActive(true);
		GLRegistry.spriteBatch.queueQuad(sprite, xPos, yPos, layer, isFloatmap);
		return sprite;
	}

	public HudText(final TextureLibrary lib, final float textSize) {
		
		// Uses white text when no colour is given.
		this(lib, textSize, Color.WHITE);
	}
	
	public HudText(final TextureLibrary lib, final float textSize, final int color) {
		
		this.fontSize = textSize;
		this.color = color;
		final Paint paint = createPaint(textSize, color);
		final TextRenderer bm1 = createBitmap();
		// The only label whose text comes from a string resource rather than a literal, and the
		// only one rendered with DEFAULT_NICE.
		creatingRealmLabel = lib.loadCustom(new TextSource(bm1, paint, R.string.hud_asyncRealm), UNTILED, DEFAULT_NICE);
		realmLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Realm"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		swooshLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Swoosh!"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		skyFlyLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"SkyFly!"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		mumTakingOffLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Mum Taking Off"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		mumDelayedLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Mum delayed by Stealth"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		fireModeLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Fire Mode!"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		// The prompt is chosen once, here, by whether the activity has a touch screen; later
		// changes are not picked up.
		final String inputMethodMsg = InputProbe.hasTouchScreen(GLRegistry.activity) ? "Touch to Start" : "Press key to start";
		startLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{inputMethodMsg}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		waitingLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Waiting for opponents..."}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		burntLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Burnt by opponents fireball!"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		fireballHitLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Your Fire Ball hit Opponent!"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
		stealthPotionLabel = lib.loadCustom(new TextSource(bm1, paint, new String[]{"Opponnent used a Stealth potion!"}), UNTILED, ScaledBitmapDefinitions.TEXT_RENDER_TYPE);
	}
}
