/*
 * Declares preference keys as static CloudPrefKey values, each with a name, a default value and a
 * type, and keeps a list of keys registered at run time. Most keys are built once in the static
 * initializer through the factories notInCloud, max, sumCounter and fromResource.
 * previousVersionPref is created only when initPreviousVersion is called, so it is null until
 * then.
 */
package app.core;

import com.valdatro.slideandfly.R;

import dk.lantevik.resources.CloudPrefKey;

import java.util.ArrayList;
import java.util.List;

public class PrefKeys {
    public static CloudPrefKey previousVersionPref;
    /**
     * Keys added through register, in call order; the capacity of 20 only sizes the initial array
     * and is not a limit.
     */
    public static List pendingPrefs = new ArrayList(20);
    public static final CloudPrefKey offlinePropsTimestampPref;
    public static final CloudPrefKey onlinePropertiesPref;
    public static final CloudPrefKey previousInstallInstantPref;
    public static final CloudPrefKey previousInstallPref;
    public static final CloudPrefKey gamesPlayedPref;
    public static final CloudPrefKey localActStartsPref;
    public static final CloudPrefKey fullscreenPref;
    public static CloudPrefKey firstVersionCodePref;
    public static CloudPrefKey firstVersionCodePref2;

    public static void register(CloudPrefKey cloudPrefKey) {
        pendingPrefs.add(cloudPrefKey);
    }

    public static void initPreviousVersion(AppInfo appInfo) {
        // The default is the current app's version code, so this must run before
        // previousVersionPref is read.
        previousVersionPref = CloudPrefKey.notInCloud("PREF_KEY_PREVIOUS_VERSION", Integer.valueOf(appInfo.versionCode), Integer.class);
    }

    static {
        offlinePropsTimestampPref = CloudPrefKey.notInCloud("opropTs", Long.valueOf(0), Long.class);
        onlinePropertiesPref = CloudPrefKey.notInCloud("onlineProperties", "", String.class);
        // One Boolean false value serves as the default of both install-type keys.
        Boolean falseValue = Boolean.valueOf(false);
        previousInstallInstantPref = CloudPrefKey.max("previousInstallTypeInstant", falseValue, Boolean.class);
        previousInstallPref = CloudPrefKey.max("previousInstallTypeInstall", falseValue, Boolean.class);
        gamesPlayedPref = CloudPrefKey.sumCounter("prefKeyNumberOfGamesPlayed");
        localActStartsPref = CloudPrefKey.notInCloud("actStartsLocal", Integer.valueOf(0), Integer.class);
        fullscreenPref = CloudPrefKey.fromResource(R.string.prefKeyFullscreen, Boolean.valueOf(true), Boolean.class);
        // Both first-seen version keys have a null default.
        firstVersionCodePref = CloudPrefKey.notInCloud("prefKeyFirstVersioncodeOfThisAppSeen", null, Integer.class);
        firstVersionCodePref2 = CloudPrefKey.notInCloud("prefKeyFirstVersioncodeOfThisAppSeen2", null, Integer.class);
    }
}
