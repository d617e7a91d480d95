package app.core;

import dk.lantevik.opengl.GLRegistry;

/**
 * The sky: its colour darkens as the dragon climbs, and the background picture scrolls with it,
 * slower than the hills.
 */
public class BackgroundColor extends Entity {
    public static final float PARALLAX = 0.1f;
    public static final int LOW_SKY = 0xffd7f3ff;
    public static final int HIGH_SKY = 0xff3060a0;

    /** The camera the background is drawn with. */
    public final Tint camera = new Tint();
    public float x;

    public int getRepeatCount() {
        return (int) GLRegistry.screen.height;
    }

    @Override
    public void update(float dt) {
        x = GLRegistry.tint.offsetX * PARALLAX;
        camera.offsetX = x;
        camera.offsetY = GLRegistry.screen.height / 2;
        float height = Game.ship.position.getY() - Game.level.getGroundLevel();
        // t runs from 0 to 1 as the dragon climbs from the ground to 1.5 cloud heights. Below the
        // ground it is clamped to LOW_SKY, and higher up to HIGH_SKY.
        float t = Math.max(0, Math.min(1, height / (ProgressTracker.CLOUD_HEIGHT * 1.5f)));
        GLRegistry.spriteBatch.setClearColor(blend(LOW_SKY, HIGH_SKY, t));
    }

    /**
     * Blends the blue, green and red channels (shifts 0, 8, 16); alpha is always opaque. E.g.
     * t=0.5 between channel values 0x00 and 0xff gives 0x80.
     */
    public static int blend(int from, int to, float t) {
        int color = 0xff000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xff;
            int b = (to >> shift) & 0xff;
            color |= Math.round(a + (b - a) * t) << shift;
        }
        return color;
    }
}
