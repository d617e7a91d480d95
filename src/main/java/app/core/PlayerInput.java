package app.core;

import android.view.MotionEvent;

/**
 * The player's one control: while a touch or key is held the dragon dives.
 */
public class PlayerInput extends Entity {
    public boolean active;

    public void reset() {
        active = false;
    }

    public void touch(int action, float x, float y, int pointerId) {
        int masked = action & MotionEvent.ACTION_MASK;
        if (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_POINTER_DOWN) {
            active = true;
        } else if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL) {
            active = false;
        }
    }
}
