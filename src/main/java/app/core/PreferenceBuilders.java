/*
 * Builds DataStore preference sets, either empty or filled from key/value entries.
 */
package app.core;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.Arrays;

public abstract class PreferenceBuilders {
    public static final PreferenceSet emptyPreferences() {
        // In DataStore the second constructor argument starts the preferences frozen;
        // preferencesOf passes false so its putAll can still add entries.
        return new MutablePreferences(null, true, 1, null);
    }

    public static final MutablePreferences preferencesOf(PreferenceSet.Entry... pairs) {
        NullChecks.checkNotNullParameter(pairs, "pairs");
        MutablePreferences preferences = new MutablePreferences(null, false, 1, null);
        preferences.putAll(Arrays.copyOf(pairs, pairs.length));
        return preferences;
    }
}
