/*
 * Checks that in this setup cloud save and load change nothing: both times stay "never", the load
 * reports false, and the locally stored score of 1200 survives.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import dk.lantevik.resources.SettingsHolder;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    @Test
    public void saveAndLoadGoToThePlayGamesStandInWhichNeverSignsIn() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initialise(app);
        SettingsHolder.initialize(app);
        // Empties the default preferences so values from earlier tests cannot leak in.
        SettingsHolder.getDefaultPrefs().clear();
        Preferences.storage = new SettingsCache(app, false);
        Preferences.get().setValue(GamePrefs.allTimeGreatestScore, new Counter(1200));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CloudSync.save(activity);
        assertEquals("never", CloudSync.getLastSaveTime());
        // Starts true, so the assertion fails unless the callback runs and reports false; the
        // array lets the lambda write to it.
        boolean[] loaded = {true};
        CloudSync.getInstance().load(activity, result -> loaded[0] = result);
        assertFalse(loaded[0]);
        assertEquals("never", CloudSync.getLastLoadTime());

        // bytes that are not a cloud save are rejected and the store keeps its own data
        Preferences.get().loadFromBytes("not a save".getBytes(StandardCharsets.UTF_8));
        assertEquals(new Counter(1200), Preferences.get().getValue(GamePrefs.allTimeGreatestScore));
        // The rejected bytes added no device entries either.
        assertEquals(0, Preferences.get().deviceCount());
    }
}
