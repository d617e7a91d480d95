package app.core;

/** Gets the back key before the game does; returns true when it used it. */
public interface BackPressListener {
    /**
     * Returning false leaves the back key to the game's own handling.
     */
    boolean onBackPressed();
}
