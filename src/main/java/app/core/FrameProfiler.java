package app.core;

import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * Counts the round's frames into the game's frame statistics.
 */
public class FrameProfiler extends Entity {

    @Override
    public void update(float dt) {
        // Frames of zero length, as in a paused or waiting round, are not counted.
        if (dt > 0) {
            ScreenManager.frameStats.addFrame(dt);
        }
    }
}
