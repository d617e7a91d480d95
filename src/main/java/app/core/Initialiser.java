package app.core;

/**
 * The player's diamond wallet, kept in the cloud store as a counter that adds up across devices.
 */
public final class Initialiser {
    private static Initialiser wallet;

    private Initialiser() {
    }

    public static void initialise() {
        // getWallet returns null until this runs; each call replaces the instance.
        wallet = new Initialiser();
    }

    public static Initialiser getWallet() {
        return wallet;
    }

    public int getAmount() {
        // Read from the stored counter on every call, never cached.
        return Preferences.get().<Counter>getValue(GamePrefs.diamondInventory).intValue();
    }

    public static void addDiamonds(Counter diamonds) {
        Preferences.get().addCounter(GamePrefs.diamondInventory, diamonds);
    }

    public static void spendDiamonds(Counter diamonds) {
        // Spending adds a negative counter, so spending 5 adds -5 and the sum stays right across
        // devices.
        addDiamonds(new Counter(-diamonds.intValue()));
    }

    /** A new level starts counting the diamonds collected and spent on it from zero. */
    public static void resetInventory() {
        Preferences.get().resetKey(GamePrefs.diamondsCollectedThisLevel);
        Preferences.get().resetKey(GamePrefs.diamondsSpentOnPotionsThisLevel);
    }
}
