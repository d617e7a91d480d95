/*
 * Draws a full-screen shade at layer 700 whose alpha falls from 255 towards 0 over FADE_MS. It
 * removes itself once that time has passed.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;

/**
 * Fades the round in from black as it starts.
 */
public class ScreenFader extends Entity {
    public static final float FADE_MS = 600f;
    public float elapsedMs;

    @Override
    public void update(float dt) {
        elapsedMs += dt;
        if (elapsedMs >= FADE_MS) {
            remove();
        } else {
            super.update(dt);
        }
    }

    @Override
    public void render(float dt) {
        // Example: at 300 ms of 600, alpha is round(255 × 0.5) = 128.
        int alpha = Math.round(255 * (1 - elapsedMs / FADE_MS));
        PaintedSprite shade = GLRegistry.spriteBatch.addPlainSprite(0, 0, 0, GLRegistry.screen.width, GLRegistry.screen.height, 700, false);
        shade.setTexture(ScaledBitmapDefinitions.loadDrawable(ScaledBitmapDefinitions.Drawable.backgroundDarkGreen), false);
        // The alpha goes into the top byte of the color, and the RGB bits stay zero.
        shade.setColor(alpha << 24);
    }
}
