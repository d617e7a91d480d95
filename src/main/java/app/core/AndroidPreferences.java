/*
 * Adapts an Android SharedPreferences instance to the PreferenceStore API. The typed getters read
 * straight through to that instance. Each setter opens an editor, commits it at once and, if
 * backup was enabled at construction, then reports the change to the backup manager. The reads,
 * writes, clear and toString are synchronized on this object, so a write and its backup notice are
 * not interleaved with those calls. The Resources field serves only resource-string lookups.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import dk.lantevik.androidapi8.BackupManagerHandler;
import dk.lantevik.androidapi8.BackupManagerInterface;
import dk.lantevik.androidapi8.VoidBackupManager;

import java.util.Collections;
import java.util.Map;

public final class AndroidPreferences extends PreferenceStore {

    public final Resources resources;

    public final SharedPreferences preferences;

    public final String name;

    public final boolean backupEnabled;

    public final BackupManagerInterface backupManager;

    public AndroidPreferences(Context context, String name, SharedPreferences preferences, boolean backupEnabled) {
        this.name = name;
        this.resources = context.getResources();
        this.preferences = preferences;
        this.backupEnabled = backupEnabled;
        // Backup notices go to a BackupManagerHandler only when backup is enabled, and to a
        // VoidBackupManager otherwise; the handler's flag is true only when logging and the app's
        // debug mode are both on.
        this.backupManager = backupEnabled ? new BackupManagerHandler(context, Logging.loggingEnabled && AppInfo.get().debugEnabled) : new VoidBackupManager();
    }

    @Override
    public Map getAll2() {
        // Wraps the returned map so callers cannot change stored values through this view.
        return Collections.unmodifiableMap(getPreferences().getAll());
    }

    @Override
    public synchronized boolean contains2(String key) {
        return getPreferences().contains(key);
    }

    @Override
    public synchronized boolean getBoolean2(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    @Override
    public synchronized String getString2(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }


    @Override
    public synchronized float getFloat2(String key, float defaultValue) {
        try {
            return getPreferences().getFloat(key, defaultValue);
        } catch (Exception e) {
            // Rethrows any read failure, such as a key stored under another type, with the key in
            // the message so the bad entry can be found.
            throw new RuntimeException("Error on key: " + key + " : " + e.getMessage(), e);
        }
    }

    @Override
    public synchronized int getInt2(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    @Override
    public synchronized long getLong2(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    /**
     * Removes the key; with removeAll set, also every key starting with it.
     */
    @Override
    public final synchronized void remove(final String key, boolean removeAll) {
        // Does nothing when the key is absent and removeAll is false, so no commit or backup
        // notice happens; with removeAll set, the prefix scan runs even if the exact key is
        // missing.
        if (contains2(key) || removeAll) {
            final SharedPreferences preferences = getPreferences();
            final SharedPreferences.Editor edit = preferences.edit();
            edit.remove(key);
            if (removeAll) {
                // Scans the stored entries rather than the editor, so with key "user." both
                // "user.name" and "user.id" are queued and go out in the same single commit.
                for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                    if (entry.getKey().startsWith(key)) {
                        edit.remove(entry.getKey());
                    }
                }
            }
            commit(edit);
            if (backupEnabled) {
                backupManager.dataChanged();
            }
        }
    }

    @Override
    public final synchronized void clear() {
        // Queues the removal of every key in one editor and commits it in a single step.
        commit(preferences.edit().clear());
    }

    public final void commit(SharedPreferences.Editor editor) {
        // Editor.commit writes synchronously before returning, so a read right after any setter
        // sees the new value.
        editor.commit();
    }

    @Override
    public String getResourceString(int resourceId) {
        return resources.getString(resourceId);
    }

    @Override
    public String getName() {
        return name;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public final synchronized void putBoolean(String key, boolean value) {
        // Each setter uses its own editor and commit, so every call is one separate write followed
        // by at most one backup notice.
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(key, value);
        commit(edit);
        if (backupEnabled) {
            backupManager.dataChanged();
        }
    }

    @Override
    public synchronized final void putFloat(String key, float value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putFloat(key, value);
        commit(edit);
        if (backupEnabled) {
            backupManager.dataChanged();
        }
    }

    @Override
    public final synchronized void putInt(String key, int value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt(key, value);
        commit(edit);
        if (backupEnabled) {
            backupManager.dataChanged();
        }
    }

    @Override
    public final synchronized void putLong(String key, long value) {
        final SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong(key, value);
        commit(edit);
        if (backupEnabled) {
            backupManager.dataChanged();
        }
    }

    /**
     * A blank value removes the key instead of storing it.
     */
    @Override
    public final synchronized void putString(String key, String value) {
        // Trims before checking, so "  " removes the key while " a " is stored untrimmed; a null
        // value throws NullPointerException at this line.
        if ("".equals(value.trim())) {
            remove(key);
        } else {
            final SharedPreferences.Editor edit = getPreferences().edit();
            edit.putString(key, value);
            commit(edit);
            if (backupEnabled) {
                backupManager.dataChanged();
            }
        }
    }

    @Override
    public synchronized String toString() {
        // Renders the whole current key-to-value map.
        return getPreferences().getAll().toString();
    }
}
