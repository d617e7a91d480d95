/*
 * Draws the in-game heads-up display each frame: the FPS readout, open achievement counters, quest
 * count, diamond count, a pause or fireball button, and a progress number. The constructor loads
 * every texture and reads the preference flags once. After that, render checks those flags and
 * queues sprites into the shared GLRegistry sprite batch, using TextureSprites taken from the
 * bitmap pool. The inMenu flag swaps the pause button for the fireball button, hides the quest
 * count and changes the diamond layout. The public paused flag stops all drawing.
 */
package app.core;

import android.graphics.Paint;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.DigitFont;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.resources.SettingsHolder;
import dk.lantevik.slideandfly.achievements.Achievement;
import dk.lantevik.slideandfly.achievements.AchievementSystem;
import dk.lantevik.slideandfly.glgui.ScreenManager;

public class HudOverlay extends Entity {

	/**
	 * Updated only on frames where showFps is true, just before it is drawn.
	 */
	public FpsOverlay fpsCounter = new FpsOverlay();

	/**
	 * Read once when the object is built, so changing the preference later has no effect on this
	 * instance.
	 */
	public final boolean showFps = SettingsHolder.getDefaultPrefs().getBoolean(
			R.string.prefKeyShowFPS);

	public final GLTexture diamondIcon;
	public final GLTexture pauseIcon;
	public final GLTexture fireballIcon;
	/**
	 * Index 0 is the width reference for laying out the quest and diamond counters.
	 * drawAchievements picks an icon by each achievement's getProgress value, which must be 0 to 2
	 * or the array access throws.
	 */
	public final GLTexture[] questCounterIcons;

	public final boolean showAchievements;
	public final boolean showDiamonds;
	public final boolean showLevelCount;

	public final boolean inMenu;
	
	/**
	 * Set from outside this class; while true, render returns before queuing anything.
	 */
	public boolean paused;
	
	public HudOverlay (boolean inMenu)
	{
		diamondIcon = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.diamond);
		pauseIcon = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.pauseButton);

		// When touchMode is true the TV variant of the fireball texture is loaded, otherwise the
		// regular one.
		if(!ScreenManager.getInstance().touchMode)
			fireballIcon = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.launcFireBallButton);
		else
			fireballIcon = ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.launcFireBallButtonTV);

		showAchievements = SettingsHolder.getDefaultPrefs().getBoolean(
				R.string.prefKeyShowAchCnts);

		showDiamonds = SettingsHolder.getDefaultPrefs().getBoolean(
				R.string.prefKeyShowDiamondCounter);

		questCounterIcons = new GLTexture[] {
				ScaledBitmapDefinitions
						.loadDrawable(ScaledBitmapDefinitions.Drawable.questCounter1),
				ScaledBitmapDefinitions
						.loadDrawable(ScaledBitmapDefinitions.Drawable.questCounter2),
				ScaledBitmapDefinitions
						.loadDrawable(ScaledBitmapDefinitions.Drawable.questCounter3) };

		// The quest count is shown only outside the menu.
		this.showLevelCount = !inMenu;
		this.inMenu = inMenu;
	}

	/**
	 * Hit test for a rectangle the size of the icon in the top-right corner. For example, with a
	 * screen 1080 wide and an icon 100 by 80, a touch at (1000, 50) hits and one at (950, 50)
	 * misses. Inside the menu this always returns false.
	 */
	public boolean isPauseTouched(final float x, final float y) {
		if(inMenu)
			return false;
		return x >= GLRegistry.screen.width - pauseIcon.width && y <= pauseIcon.height;
	}

	/**
	 * Same corner test as the pause button, sized by the fireball icon, but without the inMenu
	 * check.
	 */
	public boolean isFireballTouched(final float x, final float y) {
		return x >= GLRegistry.screen.width - fireballIcon.width && y <= fireballIcon.height;
	}

	public final void drawQuestCount() {
		final int questCount = Game.session.getQuestCount();

		final GLTexture tex = questCounterIcons[0];
		final float textX = GLRegistry.screen.width - tex.width;
		// The number is right-aligned, so it ends at textX, one icon width from the right edge, at
		// y 0.
		final GlyphSprite s = GLRegistry.digitFont.drawInt(questCount,
				textX, 0, 599, -4070029, false);
		s.setAlignEnabled(true);
		s.setAlign(Paint.Align.RIGHT);
	}

	@Override
	public void render(float dt) {
		

		if(paused)
			return;
		
		if(showFps) {
			fpsCounter.update();
			drawFpsCounter();
		}

		if(showAchievements) {
			drawAchievements();
		}

		if (showLevelCount) {
			drawQuestCount();
		}

		if(showDiamonds)
			drawDiamonds();

		// Outside the menu the pause button is always drawn; inside it the fireball button appears
		// only while Bullet.canLaunch() is true.
		if (!inMenu) {
			drawPauseButton();
		} else {
			if(Bullet.canLaunch()) {
				drawFireballButton();
			}
		}

		// The progress number is drawn on every frame that is not paused, whatever the flags are.
		drawProgress();
	}

	public final void drawAchievements() {
		final AchievementSystem as = Game.achievements;
		final int achievementCount = as.getAvailableCount();
		int activeIndex = 0;
		// activeIndex counts only the achievements actually drawn, so rows stack without gaps for
		// completed or disabled ones.
		for (int i = 0; i < achievementCount; ++i) {
			final Achievement achievement = as.getAchievement(i);
			if(achievement.isCompleted())
				continue;
			if (!achievement.isEnabled())
				continue;

			final float progress = achievement.getDisplayProgress();
			// a progress of -2 or less means no number is drawn
			final boolean hideStr = !(progress > -2);

			// The sort order is passed to drawFloat in the decimal-count position.
			final int decimalCount = achievement.getSortOrder();
			final int texIndex = achievement.getProgress();
			final GLTexture tex = questCounterIcons[texIndex];
			
			final DigitFont f = GLRegistry.digitFont;
			
			final float iconX = GLRegistry.screen.width - tex.height;

			final int fontHeight = (int) f.getDigitHeight();
			final int textHeight = fontHeight + 2;
			
			// Worked example: fontHeight 20 gives textHeight 22; with screen height 1000 and
			// activeIndex 0, y = -5 - 10 + 1000 - 44 = 941, and the next row is 919. The text
			// position below is instead textHeight * (activeIndex + 2), counted up from 0. Both
			// positions move by textHeight per row.
			final int y = (int) (-5 - fontHeight / 2 + GLRegistry.screen.height - (activeIndex + 2) * textHeight);
		
			// A new pooled sprite is acquired for every queued quad on every frame.
			TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
			sprite.setTexture(tex);
			sprite.setCentered(true);
			GLRegistry.spriteBatch.queueQuad(sprite, (int) (iconX + tex.height / 2.0F), y, 599, false);

			if (!hideStr) {
				final GlyphSprite s = f.drawFloat(progress, 0,
						decimalCount, (int) iconX, textHeight * (activeIndex + 2), 599, -4070029);
				s.setAlignEnabled(true);
				s.setAlign(Paint.Align.RIGHT);
			}
			activeIndex++;
		}
	}

	public final void drawPauseButton() {
		TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
		sprite.setTexture(pauseIcon);
		sprite.setCentered(false);
		// Not centered, so the quad's corner sits 10 px left of the icon-width inset from the
		// right edge, at y 0.
		GLRegistry.spriteBatch.queueQuad(sprite, GLRegistry.screen.width - pauseIcon.width - 10.0F, 0.0F, 599, false);
	}

	public final void drawDiamonds() {
		final DigitFont f = GLRegistry.digitFont;
		final int diamondCount = Game.session.getDiamondCount();
		final int textHeight = (int) f.getDigitHeight();

		final int y;
		final float textY;

		// Integer division applies to textHeight * 3 / 2. With textHeight 20 and height 1000:
		// outside the menu the icon y is 963 and textY is 22. In the menu the icon moves to 985
		// and the text to 0.
		if (!inMenu) {
			y = (int) (-7 - textHeight * 3 / 2 + GLRegistry.screen.height);
			textY = textHeight + 2;
		} else {
			textY = 0;
			y = (int) (-7 - textHeight * 3 / 2 + GLRegistry.screen.height + (textHeight + 2));
		}

		final GLTexture tex = questCounterIcons[0];

		final float iconX = GLRegistry.screen.width - tex.width;

		TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
		sprite.setTexture(diamondIcon);
		sprite.setCentered(true);
		// The diamond quad is centered and rotated 90 before it is queued.
		sprite.setRotation(90);
		GLRegistry.spriteBatch.queueQuad(sprite, (int) (iconX + tex.width / 2.0F),
				y, 599, false);

		final GlyphSprite s = f.drawInt(diamondCount, iconX, textY,
				599, -4070029, false);
		s.setAlignEnabled(true);
		s.setAlign(Paint.Align.RIGHT);
	}
	
	public final void drawFpsCounter() {
        // The readout is queued only while frameStats reports active, even when showFps is set.
        if( ScreenManager.frameStats.isActive() ) {
            final GLTexture tex = fpsCounter.fpsSprite;
            final TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
            sprite.setTexture(tex);
            GLRegistry.spriteBatch.queueQuad(sprite, GLRegistry.screen.width - tex.width - fpsCounter.getWidth() - 10.0F, 0.0F, 599, false);
        }
	}

	public final void drawFireballButton() {
		TextureSprite sprite = (TextureSprite) GLRegistry.pools.bitmapPool.acquire();
		sprite.setTexture(fireballIcon);
		sprite.setCentered(false);
		GLRegistry.spriteBatch.queueQuad(sprite, GLRegistry.screen.width - fireballIcon.width, 0.0F, 599, false);
	}

	public final void drawProgress() {
		final int progress = Game.session.getProgress();
		// Drawn at x 10, y 0, without right alignment.
		GLRegistry.digitFont.drawInt(progress, 10, 0, 599, -4070029, false);
	}
}
