/*
 * Holds the single Preferences instance in storage. get throws IllegalStateException until storage
 * is assigned, so code that may run earlier checks isInitialised first.
 */
package app.core;

import dk.lantevik.resources.CloudSettingsManagerAdapter;

public abstract class Preferences extends CloudSettingsManagerAdapter {
    public static Preferences storage;

    public static Preferences get() {
        if (storage == null) {
            throw new IllegalStateException("Not initialized yet");
        }
        return storage;
    }

    public static boolean isInitialised() {
        return storage != null;
    }
}
