package app.core;

/**
 * A message sent between the players of a multiplayer round; it is reused after it is sent.
 */
public abstract class GameMessage {
    /**
     * Clears the message's fields so the same object can be sent again.
     */
    public abstract void reset();
}
