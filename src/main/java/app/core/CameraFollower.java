package app.core;

import dk.lantevik.opengl.GLRegistry;

/**
 * Moves the camera with the dragon: the dragon a third in from the left, the hill under it in view,
 * and zoomed out as far as it takes to keep the dragon on screen when it flies high.
 */
public class CameraFollower extends Entity {
    public static final float LEAD = 0.3f;
    public static final float MARGIN = 120f;
    public final Ship ship;

    public CameraFollower(Ship ship) {
        this.ship = ship;
    }

    @Override
    public void update(float dt) {
        Tint camera = GLRegistry.tint;
        Level level = ship.getLevel();
        float x = ship.position.getX();
        float y = ship.position.getY();
        // Where the level's path does not reach, the ground level stands in for the hill height.
        float ground = level.isOver(x) ? level.path.heightAt(x) : level.getGroundLevel();
        float bottom = Math.min(ground, y) - MARGIN;
        float top = y + MARGIN;
        float height = GLRegistry.screen.height;
        // Zoom stays 1 while the span fits. E.g. a screen height of 800 and a span of 1600 give
        // 0.5.
        camera.zoom = Math.min(1f, height / (top - bottom));
        // Puts the bottom of the span at the lower screen edge, half the visible height below the
        // centre.
        camera.offsetY = bottom + height / camera.zoom / 2;
        // With LEAD 0.3 the centre is 0.2 screens right of the dragon, so the dragon sits 30% in
        // from the left.
        camera.offsetX = x + GLRegistry.screen.width / camera.zoom * (0.5f - LEAD);
    }
}
