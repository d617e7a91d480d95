package dk.lantevik.slideandfly.potions;

import app.core.Counter;
import app.core.Game;
import app.core.Preferences;

import com.valdatro.slideandfly.potions.Potions;

/**
 * The potions working in the round being played, by potion type.
 */
public class PotionRegistry {
    /**
     * Indexed by the potion type's ordinal.
     */
    public final boolean[] active = new boolean[Potions.PotionType.values().length];

    public boolean[] getActivePotions() {
        return active;
    }

    /** A new round starts with the potions the player bought working; the round uses one of each up. */
    public static void reset() {
        PotionRegistry registry = new PotionRegistry();
        for (Potions.PotionType type : Potions.PotionType.values()) {
            if (Potions.getCount(type) > 0) {
                registry.active[type.ordinal()] = true;
                // Takes one from the stored count of each potion that is switched on.
                Preferences.get().addCounter(Potions.countKey(type), new Counter(-1));
            }
        }
        // Replaces the previous round's registry, so a potion is on only while the player still
        // has one.
        Game.current = registry;
    }
}
