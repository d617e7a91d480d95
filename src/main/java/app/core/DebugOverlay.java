package app.core;

/**
 * Holds the round when the debug switches are on, and draws the frame rate over it.
 */
public class DebugOverlay extends BatchView {
    public final FpsOverlay fps = new FpsOverlay();

    public DebugOverlay() {
        super(2, 1, 1, 1);
    }

    @Override
    public void render(float dt) {
        // Overrides the group's render with only the frame rate update.
        fps.update();
    }
}
