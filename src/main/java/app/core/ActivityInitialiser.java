package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.resources.DisplayMetricsManager;
import dk.lantevik.views.GameEventActivity;

/**
 * Makes the activity known to the engine before the GL surface and the screens are built.
 */
public final class ActivityInitialiser {
    private ActivityInitialiser() {
    }

    /**
     * Needs a live activity, because its window manager supplies the display whose metrics are
     * stored.
     */
    public static void initialise(GameEventActivity activity) {
        GLRegistry.activity = activity;
        DisplayMetricsManager.initialize(activity.getWindowManager().getDefaultDisplay());
    }
}
