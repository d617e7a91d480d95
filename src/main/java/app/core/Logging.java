package app.core;

/**
 * Switches for the engine's consistency checks and debug output.
 */
public final class Logging {
    /**
     * All switches start false, so checks and output are off.
     */
    public static boolean enabled;
    public static boolean debug;
    public static boolean assertions;
    public static boolean checks;
    public static boolean loggingEnabled;

    private Logging() {
    }
}
