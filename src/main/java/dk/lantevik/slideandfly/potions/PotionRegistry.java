package dk.lantevik.slideandfly.potions;

import app.core.Game;

import com.valdatro.slideandfly.potions.Potions;

/**
 * The potions working in the round being played, by potion type.
 */
public class PotionRegistry {
    public final boolean[] active = new boolean[Potions.PotionType.values().length];

    public boolean[] getActivePotions() {
        return active;
    }

    /** A new round starts with no potion working. */
    public static void reset() {
        Game.current = new PotionRegistry();
    }
}
