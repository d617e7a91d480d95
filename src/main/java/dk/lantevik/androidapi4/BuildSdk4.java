/*
 * Returns Build.MANUFACTURER on SDK 4 or later and the fixed string "UnknownApi3" on older
 * versions.
 */
package dk.lantevik.androidapi4;

import app.core.BuildInfo;

public class BuildSdk4 {

    public static String getBuildManufacturer() {
        if (BuildInfo.sdkVersion >= 4) {
            return BuildSdk4Inner.getBuildManufacturer();
        } else {
            return "UnknownApi3";
        }
    }
}
