package app.core;

/**
 * The tutorial round's input: at first the dragon flies by itself, diving where the tutorial says,
 * to show how it is done; the player's first touch, or the end of the showing, hands over.
 */
public class TutorialInput extends PlayerInput {
    public boolean demo = true;

    public void hint(boolean dive) {
        if (demo) {
            // Only while the showing is on; after the player takes over, hints leave active alone.
            active = dive;
        }
    }

    public void endDemo() {
        if (demo) {
            demo = false;
            active = false;
        }
    }

    @Override
    public void touch(int action, float x, float y, int pointerId) {
        // Any touch action ends the showing before the touch itself is handled. Unlike endDemo, it
        // does not clear active.
        demo = false;
        super.touch(action, x, y, pointerId);
    }
}
