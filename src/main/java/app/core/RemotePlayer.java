package app.core;

/**
 * An opponent's dragon in a multiplayer round, moved by the positions its player sends.
 */
public class RemotePlayer extends Ship {
}
