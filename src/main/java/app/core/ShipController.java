package app.core;

import com.valdatro.slideandfly.components.ComponentPhases;

/**
 * Steers a dragon: the local one dives while the player holds, a remote one as its player's last
 * message says. The local player's first touch starts the round.
 */
public class ShipController extends Entity {
    public final boolean remote;

    public ShipController(boolean remote) {
        this.remote = remote;
        setPhase(ComponentPhases.THINK.ordinal());
    }

    @Override
    public void update(float dt) {
        // The owner must be a Ship, and for a remote controller a RemotePlayer.
        Ship ship = (Ship) owner;
        if (remote) {
            ship.diving = ((RemotePlayer) ship).remoteDiving;
        } else {
            // Only a touch in a frame with positive dt starts the round; after that holding just
            // dives.
            if (Game.input.active && !Game.session.running && dt > 0) {
                Game.session.running = true;
            }
            ship.diving = Game.input.active;
        }
    }
}
