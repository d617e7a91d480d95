/*
 * Adds up frame time and, once MultiplayerSync has started and at least INTERVAL_MS has passed,
 * copies the ship's position, velocity, diving flag and shot toggle into one reused message and
 * sends it.
 */
package app.core;

import com.valdatro.slideandfly.multiplayer.PositionMessage;

/**
 * Tells the other players of the match where the local dragon is, ten times a second.
 */
public class PositionBroadcaster extends Entity {
    public static final float INTERVAL_MS = 100f;
    public final Ship ship;
    public final PositionMessage message = new PositionMessage();
    public float elapsedMs;

    public PositionBroadcaster(Ship ship) {
        this.ship = ship;
    }

    @Override
    public void update(float dt) {
        elapsedMs += dt;
        if (MultiplayerSync.started && elapsedMs >= INTERVAL_MS) {
            // Setting elapsedMs to zero drops the excess. With 16 ms frames, a send happens every
            // 7 frames, or 112 ms.
            elapsedMs = 0;
            message.x = ship.position.getX();
            message.y = ship.position.getY();
            message.vx = ship.velocity.getX();
            message.vy = ship.velocity.getY();
            message.diving = ship.diving;
            message.shotToggle = ship.shotToggle;
            MultiplayerSync.send(message);
        }
    }
}
