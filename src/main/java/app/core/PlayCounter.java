package app.core;

/**
 * How much the player plays: games played, and times the game was started on this device.
 */
public final class PlayCounter {
    private PlayCounter() {
    }

    /**
     * Both reads go through Preferences.get(), so they throw IllegalStateException before the
     * storage is set.
     */
    public static int getPlays() {
        return Preferences.get().<Counter>getValue(PrefKeys.gamesPlayedPref).intValue();
    }

    public static int getSessions() {
        return Preferences.get().<Integer>getValue(PrefKeys.localActStartsPref);
    }
}
