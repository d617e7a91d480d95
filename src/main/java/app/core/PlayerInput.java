package app.core;

import android.view.MotionEvent;

import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * The player's control: while a touch (or key) is held the dragon dives. A touch on the HUD's pause
 * button opens the pause screen, one on its fireball button launches a fireball. At the round's end
 * the input stops.
 */
public class PlayerInput extends Entity {
    public boolean active;
    public boolean stopped;

    /**
     * Leaves stopped as it is; only stop() changes it.
     */
    public void reset() {
        active = false;
    }

    public void stop() {
        stopped = true;
        active = false;
    }

    public void touch(int action, float x, float y, int pointerId) {
        if (stopped) {
            return;
        }
        // The mask drops the pointer index, so a second finger's ACTION_POINTER_DOWN is recognised
        // too.
        int masked = action & MotionEvent.ACTION_MASK;
        if (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_POINTER_DOWN) {
            // The pause button is checked first; a touch on neither button starts a dive, as does
            // any touch while there is no HUD.
            if (Game.hud != null && Game.hud.isPauseTouched(x, y)) {
                ScreenManager.getInstance().showDefaultScreen();
            } else if (Game.hud != null && Game.hud.inMenu && Game.hud.isFireballTouched(x, y)) {
                Bullet.tryLaunchWave();
            } else {
                active = true;
            }
        } else if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL) {
            active = false;
        }
    }
}
