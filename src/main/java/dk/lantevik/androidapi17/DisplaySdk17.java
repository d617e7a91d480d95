package dk.lantevik.androidapi17;

import android.util.DisplayMetrics;
import android.view.Display;

public class DisplaySdk17 {
    /** The display's full size, including the system decorations. */
    public static void getRealMetrics(Display display, DisplayMetrics metrics) {
        // Fills the given metrics in place; getRealMetrics needs API level 17.
        display.getRealMetrics(metrics);
    }
}
