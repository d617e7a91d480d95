/*
 * Version-guarded access to DisplayMetrics.densityDpi: on SDK 4 or later both calls go to
 * DisplayMetricsSdk4Inner, while older versions skip the write and read 0. The constants are the
 * dpi values of the low, medium and high density buckets, with default equal to medium.
 */
package dk.lantevik.androidapi4;

import android.util.DisplayMetrics;

import app.core.BuildInfo;

public class DisplayMetricsSdk4 {
    public static final int DENSITY_DEFAULT = 160;
    public static final int DENSITY_HIGH = 240;
    public static final int DENSITY_LOW = 120;
    public static final int DENSITY_MEDIUM = 160;

    public static void setDensityDpi(DisplayMetrics metrics, int densityDpi) {
        if (BuildInfo.sdkVersion >= 4) {
            DisplayMetricsSdk4Inner.setDensityDpi(metrics, densityDpi);
        }
    }

    public static int getDensityDpi(DisplayMetrics metrics) {
        if (BuildInfo.sdkVersion >= 4) {
            return DisplayMetricsSdk4Inner.getDensityDpi(metrics);
        } else {
            return 0;
        }
    }
}
