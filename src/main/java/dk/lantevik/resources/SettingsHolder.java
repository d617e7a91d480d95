package dk.lantevik.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import util.SettingsHolderBase;

import java.util.Map;

public final class SettingsHolder {
    private static SettingsHolderBase defaultPrefs;
    public static SettingsHolderBase backupPrefs;
    private static SettingsHolderBase nonBackupablePrefs;

    private static boolean initialised;

    public static void initialize(Context context) {
        initialised = false;
        if (!isInitialised() || initialised) {
            final String packageName = context.getPackageName();
            defaultPrefs = new SettingsHolderBase(context.getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(context), false);
            nonBackupablePrefs = createPrefs(context, packageName + "_nonBackupablePrefs");
            backupPrefs = createPrefs(context, packageName + "_backup");
        }
    }

    public static boolean isInitialised() {
        return defaultPrefs != null;
    }

    private static SettingsHolderBase createPrefs(Context context, String name) {
        return new SettingsHolderBase(context.getApplicationContext(), context.getSharedPreferences(name, Context.MODE_PRIVATE), false);
    }

    public static SettingsHolderBase getDefaultPrefs() {
        if (defaultPrefs == null) {
            throw new IllegalStateException("Not initialized yet");
        }

        return defaultPrefs;
    }

    public static SettingsHolderBase getNonBackupablePrefs() {
        if (nonBackupablePrefs == null) {
            throw new IllegalStateException("Not initialized yet");
        }

        return nonBackupablePrefs;
    }

    public static void copyPrefs(SettingsHolderBase source, SettingsHolderBase target) {
        SharedPreferences.Editor editor = target.prefs.edit();

        editor.clear();

        for (Map.Entry<String, ?> e : source.prefs.getAll().entrySet()) {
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
            }
        }

        editor.commit();
    }
}
