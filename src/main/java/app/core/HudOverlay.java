package app.core;

import android.graphics.Paint;

import com.valdatro.slideandfly.R;

import dk.lantevik.opengl.DigitFont;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.slideandfly.achievements.Achievement;
import dk.lantevik.slideandfly.achievements.AchievementSystem;
import dk.lantevik.slideandfly.glgui.ScreenManager;
import dk.lantevik.slideandfly.ressources.ScaledBitmapDefinitions;

public class HudOverlay extends Entity {

	public FpsOverlay fpsCounter = new FpsOverlay();

	public final boolean showFps = GamePreferences.get().getBoolean(
			R.string.prefKeyShowFPS);

	public final GLTexture diamondIcon;
	public final GLTexture pauseIcon;
	public final GLTexture fireballIcon;
	public final GLTexture[] questCounterIcons;

	public final boolean showAchievements;
	public final boolean showDiamonds;
	public final boolean showLevelCount;

	public final boolean inMenu;
	
	public boolean paused;
	
	public HudOverlay (boolean inMenu)
	{
		diamondIcon = ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.diamond);
		pauseIcon = ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.pauseButton);

		if(!ScreenManager.getInstance().touchMode)
			fireballIcon = ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.launcFireBallButton);
		else
			fireballIcon = ScaledBitmapDefinitions.getTexture(ScaledBitmapDefinitions.Drawable.launcFireBallButtonTV);

		showAchievements = GamePreferences.get().getBoolean(
				R.string.prefKeyShowAchCnts);

		showDiamonds = GamePreferences.get().getBoolean(
				R.string.prefKeyShowDiamondCounter);

		questCounterIcons = new GLTexture[] {
				ScaledBitmapDefinitions
						.getTexture(ScaledBitmapDefinitions.Drawable.questCounter1),
				ScaledBitmapDefinitions
						.getTexture(ScaledBitmapDefinitions.Drawable.questCounter2),
				ScaledBitmapDefinitions
						.getTexture(ScaledBitmapDefinitions.Drawable.questCounter3) };

		this.showLevelCount = !inMenu;
		this.inMenu = inMenu;
	}

	public boolean isPauseTouched(final float x, final float y) {
		if(inMenu)
			return false;
		return x >= GLRegistry.screen.width - pauseIcon.width && y <= pauseIcon.height;
	}

	public boolean isFireballTouched(final float x, final float y) {
		return x >= GLRegistry.screen.width - fireballIcon.width && y <= fireballIcon.height;
	}

	public final void drawQuestCount() {
		final int questCount = Game.stats.getQuestCount();

		final GLTexture tex = questCounterIcons[0];
		final float xrx = GLRegistry.screen.width - tex.width;
		final GlyphSprite s = GLRegistry.digitFont.drawInt(questCount,
				xrx, 0, 599, -4070029, false);
		s.setAlignEnabled(true);
		s.setAlign(Paint.Align.RIGHT);
	}

	@Override
	public void render(float partialTiks) {
		

		if(paused)
			return;
		
		if(showFps) {
			fpsCounter.tick();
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

		if (!inMenu) {
			drawPauseButton();
		} else {
			final boolean touchMode = Settings2.getInstance().touchMode;
			if(Bullet.isAvailable()) {
				drawFireballButton();
			}
		}

		drawProgress();
	}

	public final void drawAchievements() {
		final AchievementSystem as = Game.achievements;
		final int achievementCount = as.count();
		int activeIndex = 0;
		for (int i = 0; i < achievementCount; ++i) {
			final Achievement achievement = as.get(i);
			if(achievement.isCompleted())
				continue;
			if (!achievement.isTracked())
				continue;

			final float progress = achievement.getProgress();
			// a progress of -2 or less means no number is drawn
			final boolean hideStr = !(progress > -2);

			final int decimalCount = achievement.getDecimalCount();
			final int texIndex = achievement.getIconIndex();
			final GLTexture tex = questCounterIcons[texIndex];
			
			final DigitFont f = GLRegistry.digitFont;
			
			final float xrx = GLRegistry.screen.width - tex.height;

			final int fontHeight = (int) f.getHeight();
			final int textHeight = fontHeight + 2;
			
			final int y = (int) (-5 - fontHeight / 2 + GLRegistry.screen.height - (activeIndex + 2) * textHeight);
		
			TextureSprite sprite = (TextureSprite) GLRegistry.pools.textureSprites.obtain();
			sprite.setTexture(tex);
			sprite.setCentered(true);
			GLRegistry.renderer.draw(sprite, (int) (xrx + tex.height / 2.0F), y, 599, false);

			if (!hideStr) {
				final GlyphSprite s = f.drawFloat(progress, 0,
						decimalCount, (int) xrx, textHeight * (activeIndex + 2), 599, -4070029);
				s.setAlignEnabled(true);
				s.setAlign(Paint.Align.RIGHT);
			}
			activeIndex++;
		}
	}

	public final void drawPauseButton() {
		TextureSprite sprite = (TextureSprite) GLRegistry.pools.textureSprites.obtain();
		sprite.setTexture(pauseIcon);
		sprite.setCentered(false);
		GLRegistry.renderer.draw(sprite, GLRegistry.screen.width - pauseIcon.width - 10.0F, 0.0F, 599, false);
	}

	public final void drawDiamonds() {
		final DigitFont f = GLRegistry.digitFont;
		final int diamondCount = Game.stats.getDiamondCount();
		final int textHeight = (int) f.getHeight();

		final int y;
		final float bxrx;

		if (!inMenu) {
			y = (int) (-7 - textHeight * 3 / 2 + GLRegistry.screen.height);
			bxrx = textHeight + 2;
		} else {
			bxrx = 0;
			y = (int) (-7 - textHeight * 3 / 2 + GLRegistry.screen.height + (textHeight + 2));
		}

		final GLTexture tex = questCounterIcons[0];

		final float wryx = GLRegistry.screen.width - tex.width;

		TextureSprite sprite = (TextureSprite) GLRegistry.pools.textureSprites.obtain();
		sprite.setTexture(diamondIcon);
		sprite.setCentered(true);
		sprite.setRotation(90);
		GLRegistry.renderer.draw(sprite, (int) (wryx + tex.width / 2.0F),
				y, 599, false);

		final GlyphSprite s = f.drawInt(diamondCount, wryx, bxrx,
				599, -4070029, false);
		s.setAlignEnabled(true);
		s.setAlign(Paint.Align.RIGHT);
	}
	
	public final void drawFpsCounter() {
        if( Game.frameStats.isActive() ) {
            final GLTexture tex = GLRegistry.textures.fpsIcon;
            final TextureSprite sprite = (TextureSprite) GLRegistry.pools.textureSprites.obtain();
            sprite.setTexture(tex);
            GLRegistry.renderer.draw(sprite, GLRegistry.screen.width - tex.width - fpsCounter.getWidth() - 10.0F, 0.0F, 599, false);
        }
	}

	public final void drawFireballButton() {
		TextureSprite sprite = (TextureSprite) GLRegistry.pools.textureSprites.obtain();
		sprite.setTexture(fireballIcon);
		sprite.setCentered(false);
		GLRegistry.renderer.draw(sprite, GLRegistry.screen.width - fireballIcon.width, 0.0F, 599, false);
	}

	public final void drawProgress() {
		final int progress = Game.stats.getProgress();
		GLRegistry.digitFont.drawInt(progress, 10, 0, 599, -4070029, false);
	}
}
