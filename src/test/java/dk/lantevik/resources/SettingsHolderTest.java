/*
 * Tests SettingsHolder's default preferences. A key given by resource id and the same key given by
 * its name reach the same value. setDefault never overwrites a stored value and does not itself
 * store a key. copyPrefs copies the legacy store's values into the default store. Storing a blank
 * string removes the key.
 */
package dk.lantevik.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.AndroidPreferences;

import com.valdatro.slideandfly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsHolderTest {

    @Test
    public void keepsPlayerSettingsByResourceKeyWithDefaultsAndCopiesLegacyPrefs() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsHolder.initialize(app);
        AndroidPreferences prefs = SettingsHolder.getDefaultPrefs();
        prefs.clear();

        prefs.putBoolean(R.string.prefKeyShowFPS, true);
        // Only the missing key takes its default, so SoundOn reads true while the ShowFPS value
        // stored earlier stays true rather than becoming false.
        prefs.setDefault(R.string.prefKeySoundOn, true);
        prefs.setDefault(R.string.prefKeyShowFPS, false);
        assertTrue(prefs.getBoolean(R.string.prefKeySoundOn));
        assertTrue(prefs.getBoolean("prefKeyShowFPS", false));

        AndroidPreferences legacy = SettingsHolder.getNonBackupablePrefs();
        legacy.clear();
        legacy.putInt("prefKeyNumberOfGamesPlayed", 12);
        SettingsHolder.copyPrefs(legacy, prefs);
        assertEquals(12, prefs.getInt("prefKeyNumberOfGamesPlayed"));
        // SoundOn answered true above only through its default, so the key was never stored.
        assertFalse(prefs.contains("prefKeySoundOn"));

        // a blank font name is not stored: the key is removed instead
        prefs.putString("FontName", "Serif");
        prefs.putString("FontName", "  ");
        assertFalse(prefs.contains("FontName"));
        // Reading the removed key returns an empty string.
        assertEquals("", prefs.getString("FontName"));
    }
}
