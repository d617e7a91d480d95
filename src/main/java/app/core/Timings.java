package app.core;

/**
 * Time limits shared by the game, in milliseconds.
 */
public final class Timings {
    /** How long a multiplayer game may stay paused before the player leaves the room. */
    public static final long PAUSE_TIMEOUT_MS = 10000;

    private Timings() {
    }
}
