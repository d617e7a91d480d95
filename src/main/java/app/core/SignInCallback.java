package app.core;

import com.valdatro.slideandfly.SlideAndFlyActivity;

import dk.lantevik.slideandfly.glgui.ScreenManager;

/**
 * After a sign-in the progress saved in the cloud is merged in; the screen then shows it.
 */
public class SignInCallback implements CloudSync.LoadCallback {
    public final SlideAndFlyActivity activity;

    public SignInCallback(SlideAndFlyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloudLoaded(boolean loaded) {
        final ScreenManager screens = ScreenManager.getInstance();
        // A failed load, or no screen manager yet, leaves the screen as it is.
        if (loaded && screens != null) {
            screens.reloadScreen();
        }
    }
}
