// Stand-in for Google Play Games real-time multiplayer rooms: no room is ever found or joined, and leaving one does nothing.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMultiplayer {
    private RealTimeMultiplayer() {
    }

    /** Joins the room of an invitation; returns the room's id, or null when there is no such room. */
    public static String join(String invitationId) {
        return null;
    }

    public static void leave(String roomId) {
    }
}
