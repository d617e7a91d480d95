/*
 * Reads and writes DisplayMetrics.densityDpi directly with no version check of its own;
 * DisplayMetricsSdk4 calls it only after confirming SDK 4 or later.
 */
package dk.lantevik.androidapi4;

import android.annotation.TargetApi;
import android.util.DisplayMetrics;

@TargetApi(4)
class DisplayMetricsSdk4Inner {
    
    public static int getDensityDpi(DisplayMetrics metrics) {
        return metrics.densityDpi;
    }
    
    public static void setDensityDpi(DisplayMetrics metrics, int densityDpi) {
        metrics.densityDpi = densityDpi;
    }
}
