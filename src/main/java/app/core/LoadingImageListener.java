package app.core;

import com.valdatro.slideandfly.SlideAndFlyActivity;

import dk.lantevik.views.GameActivity;

/**
 * Starts the game's initialisation once the loading picture is on the screen.
 */
public class LoadingImageListener implements Runnable {
    public final SlideAndFlyActivity activity;
    public final GameActivity host;

    public LoadingImageListener(SlideAndFlyActivity activity, GameActivity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void run() {
        // The activity may have been closed while the picture waited for layout; then nothing
        // starts.
        if (!host.isFinishing()) {
            SlideAndFlyActivity.initialiseGame(activity);
        }
    }
}
