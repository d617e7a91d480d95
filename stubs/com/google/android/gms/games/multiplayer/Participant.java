package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for a Google Play Games room participant; the stand-in services never fill a room with one.
 */
public interface Participant {
    String getParticipantId();

    String getDisplayName();
}
