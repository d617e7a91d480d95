/*
 * Reads Build.MANUFACTURER; BuildSdk4 calls it after its version check.
 */
package dk.lantevik.androidapi4;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(4)
class BuildSdk4Inner {

    public static String getBuildManufacturer() {
        return Build.MANUFACTURER;
    }
}
