/*
 * Holds three process-wide AndroidPreferences stores built on SharedPreferences: the package's
 * default preferences, one named with the _nonBackupablePrefs suffix and one with the _backup
 * suffix. initialize builds them, and the getters for the default and non-backupable stores throw
 * IllegalStateException until it has run, while backupPrefs is a public field read directly.
 * copyPrefs replaces one store's contents with another's.
 */
package dk.lantevik.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.AndroidPreferences;

import java.util.Map;
import java.util.Set;

public final class SettingsHolder {
    private static AndroidPreferences defaultPrefs;
    public static AndroidPreferences backupPrefs;
    private static AndroidPreferences nonBackupablePrefs;

    private static boolean reinitialise;

    public static void initialize(Context context) {
        // Because the flag is cleared just before the test, the stores are built only while
        // defaultPrefs is null; later calls change nothing.
        reinitialise = false;
        if (!isInitialised() || reinitialise) {
            final String packageName = context.getPackageName();
            // Each store is given the application context rather than the context passed in.
            defaultPrefs = new AndroidPreferences(context.getApplicationContext(), packageName + "_preferences", PreferenceManager.getDefaultSharedPreferences(context), false);
            nonBackupablePrefs = createPrefs(context, packageName + "_nonBackupablePrefs");
            backupPrefs = createPrefs(context, packageName + "_backup");
        }
    }

    public static boolean isInitialised() {
        return defaultPrefs != null;
    }

    private static AndroidPreferences createPrefs(Context context, String name) {
        // Each name maps to its own private SharedPreferences file.
        return new AndroidPreferences(context.getApplicationContext(), name, context.getSharedPreferences(name, Context.MODE_PRIVATE), false);
    }

    public static AndroidPreferences getDefaultPrefs() {
        if (defaultPrefs == null) {
            throw new IllegalStateException("Not initialized yet");
        }

        return defaultPrefs;
    }

    public static AndroidPreferences getNonBackupablePrefs() {
        if (nonBackupablePrefs == null) {
            throw new IllegalStateException("Not initialized yet");
        }

        return nonBackupablePrefs;
    }

    /**
     * Values of types other than the six handled below are skipped, so they vanish from the
     * target.
     */
    public static void copyPrefs(AndroidPreferences source, AndroidPreferences target) {
        SharedPreferences.Editor editor = target.preferences.edit();

        // An editor applies clear before its puts at commit time, so keys missing from the source
        // are removed from the target.
        editor.clear();

        for (Map.Entry<String, ?> e : source.preferences.getAll().entrySet()) {
            Object value = e.getValue();
            String key = e.getKey();

            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                // getAll returns string sets as Set values, so the cast matches what putStringSet
                // stored.
                editor.putStringSet(key, (Set<String>) value);
            }
        }

        // commit writes synchronously and returns only after the write has finished.
        editor.commit();
    }
}
