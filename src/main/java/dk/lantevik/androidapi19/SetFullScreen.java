package dk.lantevik.androidapi19;

import android.app.Activity;
import android.view.View;

public final class SetFullScreen {
    private SetFullScreen() {
    }

    /** Hides the status and navigation bars until the player swipes them back. */
    public static void setFullScreen(Activity activity) {
        // The LAYOUT flags lay the content out as if the bars were hidden, so it does not move
        // when they show.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
