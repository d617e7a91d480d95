package app.core;

/**
 * Frame rate of the round: the frames of the last whole second, and the average since it began.
 */
public class FrameStats {
    public int frames;
    public float windowMs;
    public int fps;
    public int totalFrames;
    public float totalMs;

    public void addFrame(float dt) {
        frames++;
        windowMs += dt;
        totalFrames++;
        totalMs += dt;
        if (windowMs >= 1000f) {
            // Rounded rate of the closing window: 58 frames in 1010 ms gives 57.
            fps = Math.round(frames * 1000f / windowMs);
            frames = 0;
            windowMs = 0;
        }
    }

    public boolean isActive() {
        // Active once a full second of frame time has been counted.
        return totalMs >= 1000f;
    }

    public int getFps() {
        return fps;
    }

    public int getSecondaryFps() {
        // Average since the start; 0 before any frame, which avoids dividing by zero.
        return totalMs > 0 ? Math.round(totalFrames * 1000f / totalMs) : 0;
    }
}
