package app.core;

/**
 * The constants the game hands to its base activity.
 */
public final class ConstantsHolder {
    /**
     * The single instance; the private constructor prevents others.
     */
    public static final ConstantsHolder defaults = new ConstantsHolder();

    private ConstantsHolder() {
    }
}
