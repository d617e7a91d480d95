package app.core;

/**
 * Mum in a multiplayer round: her clock starts when the match starts, the same moment for every player.
 */
public class MultiplayerPilotBehavior extends PilotBehavior {

    @Override
    public boolean isClockRunning() {
        // False before the match starts and after finish.
        return MultiplayerSync.started;
    }
}
