package app.core;

/**
 * The round's pickups and potions; a multiplayer round hangs out diamonds only, so no player gets a
 * speed vial the others did not.
 */
public class PotionManager extends Entity {
    /**
     * Read by PotionSpawner, which then hangs no speed vials.
     */
    public final boolean multiplayer;

    public PotionManager(boolean multiplayer) {
        this.multiplayer = multiplayer;
    }
}
