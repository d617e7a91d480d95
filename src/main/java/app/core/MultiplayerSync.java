package app.core;

import com.valdatro.slideandfly.multiplayer.PositionMessage;

import dk.lantevik.slideandfly.glgui.ScreenManager;

import java.util.ArrayList;

/**
 * The local dragon's link to the match: messages that arrive from the room (on any thread) are
 * applied to the opponents' dragons in the round's own frames; the match's start and end.
 */
public class MultiplayerSync extends Entity {
    public static boolean started;
    public static final ArrayList<String> senders = new ArrayList<String>();
    public static final ArrayList<byte[]> inbox = new ArrayList<byte[]>();

    public static void start() {
        started = true;
    }

    /**
     * The round is over for the local player: a win when it got farther than every opponent.
     * Only a round that may change the victory (a quick game) changes the win streak.
     */
    public static void finish(boolean local, Ship ship) {
        started = false;
        // A tie counts as a loss, because an opponent must be strictly behind. With no opponents
        // the result is local.
        boolean won = local;
        for (int i = 0; i < Game.remotePlayers.size(); i++) {
            won &= Game.remotePlayers.get(i).position.getX() < ship.position.getX();
        }
        MultiplayerStats stats = MultiplayerStats.getInstance();
        if (Game.session.config.showWinStreak) {
            // A loss resets the streak to 0.
            stats.winStreak = won ? stats.winStreak + 1 : 0;
        }
    }

    /** Called by the room for every message; may run on any thread. */
    public static void receive(String senderId, byte[] data) {
        // senders and inbox change together under one lock, so the same index pairs a sender with
        // its data.
        synchronized (inbox) {
            senders.add(senderId);
            inbox.add(data);
        }
    }

    public static void send(PositionMessage message) {
        // Each message says whether it goes reliably.
        ScreenManager.getInstance().getMultiplayer().send(message.toBytes(), message.isReliable());
    }

    @Override
    public void update(float dt) {
        // Drains under the same lock receive takes, so no message is lost or applied twice.
        synchronized (inbox) {
            for (int i = 0; i < inbox.size(); i++) {
                PositionMessage message = PositionMessage.read(inbox.get(i));
                RemotePlayer remote = find(senders.get(i));
                // Unreadable messages and senders not in the round are dropped.
                if (message != null && remote != null) {
                    remote.apply(message);
                }
            }
            senders.clear();
            inbox.clear();
        }
    }

    /**
     * Linear search; null when no remote player has this id.
     */
    public static RemotePlayer find(String participantId) {
        for (int i = 0; i < Game.remotePlayers.size(); i++) {
            if (Game.remotePlayers.get(i).participantId.equals(participantId)) {
                return Game.remotePlayers.get(i);
            }
        }
        return null;
    }
}
