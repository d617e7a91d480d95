/*
 * Ship subclass for an opponent. create takes an instance from the pool, names it, places it at
 * the level's start and attaches a controller and a dragon sprite picked by index. apply
 * overwrites position and velocity with each received message, and the attached controller moves
 * it between messages.
 */
package app.core;

import com.valdatro.slideandfly.multiplayer.PositionMessage;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

/**
 * An opponent's dragon in a multiplayer round: it flies on the same hills between its player's
 * messages, and launches a fireball when its player does.
 */
public class RemotePlayer extends Ship {
    public String name;
    public String participantId;
    public boolean remoteDiving;

    public static RemotePlayer create(String name, String participantId, int index) {
        RemotePlayer remote = Game.pool.obtain(RemotePlayer.class);
        remote.name = name;
        remote.participantId = participantId;
        remote.type = index;
        remote.place(Game.levelGenerator.getStartPoint());
        remote.add(new ShipController(true));
        // The index wraps over the dragon textures: with four textures, index 5 uses texture 1.
        remote.add(new ShipSprite(ScaledBitmapDefinitions.getDragonTexturesByIndex(index % ScaledBitmapDefinitions.dragonResDefs.length),
                PotionSpawner.shared(), remote, 560));
        return remote;
    }

    public void apply(PositionMessage message) {
        position.setXY(message.x, message.y);
        velocity.setXY(message.vx, message.vy);
        remoteDiving = message.diving;
        // The sender flips shotToggle on each shot. A change since the last message spawns one
        // volley at the reported position and takes on the new value.
        if (message.shotToggle != shotToggle) {
            shotToggle = message.shotToggle;
            Bullet.spawnVolley(message.x, message.y, message.vx, false);
        }
    }
}
