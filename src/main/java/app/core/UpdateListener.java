package app.core;

/** Told when the game has started and whenever the game's state is brought up to date. */
public interface UpdateListener {
    /**
     * Takes no arguments; a listener reads the state it needs itself.
     */
    void onUpdate();
}
