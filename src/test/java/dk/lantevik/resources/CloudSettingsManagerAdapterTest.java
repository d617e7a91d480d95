package dk.lantevik.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import app.core.ContextHolder;
import app.core.Counter;
import app.core.GamePrefs;
import app.core.PrefKeys;
import app.core.SettingsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudSettingsManagerAdapterTest {

    @Test
    public void mergesEachKeyByItsRuleAcrossTwoDevices() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initialise(app);
        SettingsHolder.initialize(app);
        SettingsHolder.getDefaultPrefs().clear();

        // an older version kept the games played as a plain int; the store takes it over
        SettingsHolder.getDefaultPrefs().putInt("prefKeyNumberOfGamesPlayed", 4);
        SettingsCache tablet = new SettingsCache(app, false);
        // The legacy int 4 is read back as Counter 4.
        assertEquals(new Counter(4), tablet.getValue(PrefKeys.gamesPlayedPref));
        tablet.setValue(GamePrefs.highscoreName, "Bob");
        tablet.setValue(GamePrefs.allTimeGreatestScore, new Counter(700));
        tablet.addCounter(PrefKeys.gamesPlayedPref, new Counter(2));
        // The pause makes the phone's writes later than the tablet's, so the phone's name wins the
        // merge.
        Thread.sleep(5);

        // the phone is another device with a local store of its own; its name is set later
        SettingsHolder.getDefaultPrefs().clear();
        SettingsCache phone = new SettingsCache(app, false);
        phone.setValue(GamePrefs.highscoreName, "Ann");
        phone.setValue(GamePrefs.allTimeGreatestScore, new Counter(900));
        phone.addCounter(PrefKeys.gamesPlayedPref, new Counter(1));
        phone.setValue(PrefKeys.localActStartsPref, 9);
        byte[] phoneSave = phone.toCloudBytes();

        SettingsHolder.getDefaultPrefs().clear();
        tablet.setValue(PrefKeys.localActStartsPref, 3);
        tablet.loadFromBytes(phoneSave);

        assertEquals(1, tablet.deviceCount());
        assertEquals("Ann", tablet.getValue(GamePrefs.highscoreName));
        assertEquals(new Counter(900), tablet.getValue(GamePrefs.allTimeGreatestScore));
        // A sum: tablet 4 + 2, plus phone 1, gives 7. The score keeps the larger value, 900 over
        // 700.
        assertEquals(new Counter(7), tablet.getValue(PrefKeys.gamesPlayedPref));
        int localStarts = tablet.getValue(PrefKeys.localActStartsPref);
        // A local key: the phone's 9 is not merged in.
        assertEquals(3, localStarts);

        // a sum is only ever added to; setting it is refused and leaves it as it was
        assertThrows(UnsupportedOperationException.class, () -> tablet.setValue(PrefKeys.gamesPlayedPref, new Counter(1)));
        assertEquals(new Counter(7), tablet.getValue(PrefKeys.gamesPlayedPref));
    }
}
