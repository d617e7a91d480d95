package dk.lantevik.slideandfly.multiplayer;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

/**
 * The game's side of a real-time multiplayer game: the room the player is in, if any.
 */
public class MultiPlayerController {
    private String roomId;

    public void acceptInvitation(Invitation invitation) {
        roomId = RealTimeMultiplayer.join(invitation.getInvitationId());
    }

    /** Leaves the current room. */
    public void disconnect() {
        if (roomId != null) {
            RealTimeMultiplayer.leave(roomId);
            roomId = null;
        }
    }
}
