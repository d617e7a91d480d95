/*
 * Preferences whose local store is the default settings store. Per-device cloud stores are kept in
 * private shared preferences named after the package and the device id. The constructor keeps the
 * application context, initializes, and marks each pending key as not in the cloud.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import dk.lantevik.resources.CloudPrefKey;
import dk.lantevik.resources.SettingsHolder;

public class SettingsCache extends Preferences {
    public static final int CLOUD_VERSION = 1;

    public final Context context;

    public SettingsCache(Context context, boolean typeInfoEnabled) {
        // The application context is kept so the cache does not hold on to an activity.
        this.context = context.getApplicationContext();
        initialize(typeInfoEnabled);
        for (Object key : PrefKeys.pendingPrefs) {
            initNotInCloud((CloudPrefKey) key);
        }
    }

    // runs inside the super constructor, before this class's fields are set
    @Override
    public PreferenceStore createLocalStore() {
        return SettingsHolder.getDefaultPrefs();
    }

    @Override
    public String computeDeviceData() {
        // Joins manufacturer, model and Android ID with slashes. It reads context, so it relies on
        // the constructor having assigned it.
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public int getCloudVersion() {
        return CLOUD_VERSION;
    }

    @Override
    public PreferenceStore openDeviceStore(String deviceIdentifier) {
        // For example, package "p" and identifier "d" give a store named "p_cloud_d".
        final String name = context.getPackageName() + "_cloud_" + deviceIdentifier;
        return new AndroidPreferences(context, name, context.getSharedPreferences(name, Context.MODE_PRIVATE), false);
    }
}
