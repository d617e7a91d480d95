package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What input the device has.
 */
public final class InputProbe {
    private InputProbe() {
    }

    /** True when the device has a touch screen (the menus are then used by touch, not by D-pad). */
    public static boolean hasTouchScreen(Context context) {
        // Asks the package manager on every call; the answer is not kept here.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }
}
