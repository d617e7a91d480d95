package app.core;

/**
 * Starts the key set-up of a new backend: a key left from an earlier one is made again.
 */
public final class HashInitialiser {
    private HashInitialiser() {
    }

    public static void initialise() {
        // Drops any earlier key; it stays null until set again.
        HashHolder.key = null;
    }
}
