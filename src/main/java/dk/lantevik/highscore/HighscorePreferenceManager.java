package dk.lantevik.highscore;

import app.core.Counter;
import app.core.GamePrefs;
import app.core.Preferences;

import dk.lantevik.resources.CloudPrefKey;

public final class HighscorePreferenceManager {
    private HighscorePreferenceManager() {
    }

    // carries the highscore of the versions that kept it under the key without the 2
    public static void initialise() {
        GamePrefs.storeMaxOfValues(CloudPrefKey.max("prefKeyAllTimeGreatestScore", 0, Integer.class), GamePrefs.allTimeGreatestScore);
    }

    public static void setHighscore(int score) {
        // Sets the value as given, without comparing it with the stored highscore.
        Preferences.get().setValue(GamePrefs.allTimeGreatestScore, new Counter(score));
    }
}
