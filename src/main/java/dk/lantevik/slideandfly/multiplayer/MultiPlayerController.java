package dk.lantevik.slideandfly.multiplayer;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

import app.core.MultiplayerSync;

import dk.lantevik.slideandfly.glgui.ScreenManager;

import java.util.ArrayList;

/**
 * The game's side of a real-time multiplayer game: the room the player is in, if any.
 */
public class MultiPlayerController implements RealTimeMultiplayer.MessageListener {
    /**
     * At most 3 opponents besides the local player.
     */
    public static final int MAX_OPPONENTS = 3;

    public final ArrayList<Participant> participants = new ArrayList<Participant>();
    public String localParticipantId;
    private String roomId;

    /** Asks for a room with random opponents; false when none could be made. */
    public boolean startQuickGame(int minOpponents) {
        // No invitees: only random opponents, between minOpponents and MAX_OPPONENTS.
        return roomReady(RealTimeMultiplayer.create(new ArrayList<String>(), minOpponents, MAX_OPPONENTS, this), true);
    }

    /** Lets the player pick friends and asks for a room with them; false when none could be made. */
    public boolean invitePlayers() {
        ArrayList<String> invitees = RealTimeMultiplayer.selectOpponents();
        // A null selection makes no room and returns false; roomReady with null also clears any
        // earlier room id.
        return roomReady(invitees == null ? null : RealTimeMultiplayer.create(invitees, 0, 0, this), false);
    }

    /** Opens the invitation inbox and joins the game of the invitation picked; false when there is none. */
    public boolean showInvitations() {
        Invitation invitation = Invitations.pickFromInbox();
        if (invitation != null) {
            acceptInvitation(invitation);
        }
        // With no invitation picked, this is whether a room id was already set.
        return roomId != null;
    }

    public void acceptInvitation(Invitation invitation) {
        roomReady(RealTimeMultiplayer.join(invitation.getInvitationId(), this), false);
    }

    /** A room was made: the round starts with its id (a quick game may change the win streak); false when there is none. */
    public boolean roomReady(final String id, final boolean quickGame) {
        // Set before the null check, so a null id leaves no room.
        roomId = id;
        if (id != null) {
            final ScreenManager screens = ScreenManager.getInstance();
            // id and quickGame are final so that the posted task can capture them.
            screens.postTask(new Runnable() {
                @Override
                public void run() {
                    screens.startMultiplayerGame(quickGame, id, 0);
                }
            });
        }
        return id != null;
    }

    @Override
    public void onMessageReceived(String senderId, byte[] data) {
        // Every incoming message goes to MultiplayerSync with its sender's id.
        MultiplayerSync.receive(senderId, data);
    }

    /** Sends a message to the other players of the room; without a room it is dropped. */
    public void send(byte[] data, boolean reliable) {
        if (roomId != null) {
            RealTimeMultiplayer.sendMessage(data, roomId, reliable);
        }
    }

    /** Leaves the current room. */
    public void disconnect() {
        if (roomId != null) {
            RealTimeMultiplayer.leave(roomId);
            // Cleared so that later send calls are dropped and a second disconnect does nothing.
            roomId = null;
            participants.clear();
        }
    }
}
