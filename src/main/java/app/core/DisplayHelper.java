package app.core;

import android.app.Activity;

/**
 * The refresh rate of the display an activity is shown on.
 */
public class DisplayHelper {
    public final float refreshRate;

    public DisplayHelper(float refreshRate) {
        this.refreshRate = refreshRate;
    }

    public static DisplayHelper of(Activity activity) {
        final float rate = activity.getWindowManager().getDefaultDisplay().getRefreshRate();
        // A rate of 0 or less is replaced by 60 Hz.
        return new DisplayHelper(rate > 0 ? rate : 60f);
    }
}
