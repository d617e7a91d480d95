// Stand-in for Google Play Games real-time multiplayer rooms: no room is ever found or joined, and leaving one does nothing.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;

public final class RealTimeMultiplayer {
    private RealTimeMultiplayer() {
    }

    /** Receives the messages the room's other players send. */
    public interface MessageListener {
        void onMessageReceived(String senderId, byte[] data);
    }

    /** Joins the room of an invitation; returns the room's id, or null when there is no such room. */
    public static String join(String invitationId, MessageListener listener) {
        return null;
    }

    /** Makes a room with the invited players and random opponents; returns its id, or null when no room could be made. */
    public static String create(ArrayList<String> invitees, int minAutoMatchPlayers, int maxAutoMatchPlayers, MessageListener listener) {
        return null;
    }

    /** The select-players screen: the ids of the players picked, or null when it was closed; nobody is signed in, so it closes at once. */
    public static ArrayList<String> selectOpponents() {
        return null;
    }

    public static void sendMessage(byte[] data, String roomId, boolean reliable) {
    }

    public static void leave(String roomId) {
    }
}
