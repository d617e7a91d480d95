package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for a Google Play Games match invitation; the stand-in services never deliver one.
 */
public interface Invitation {
    String getInvitationId();
}
