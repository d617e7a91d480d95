package app.core;

import com.valdatro.slideandfly.SlideAndFlyActivity;

/**
 * Shows the main menu once the game has initialised.
 */
public class InitialisedCallback implements Runnable {
    public final SlideAndFlyActivity activity;

    public InitialisedCallback(SlideAndFlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes the stored activity to the static set-up that shows the main menu.
        SlideAndFlyActivity.initialiseGameAndShowMain(activity);
    }
}
