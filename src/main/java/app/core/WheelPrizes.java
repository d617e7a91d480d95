package app.core;

import com.valdatro.slideandfly.glgui.wheeloffortune.WheelOfFortuneScreen;
import com.valdatro.slideandfly.glgui.wheeloffortune2.DiamondPackWheelItem;

/**
 * The slots of the wheel of fortune, each a prize and what the player does with it: keep it, give it
 * to friends or wish it from them. Gifts and wishes go through Play Games, so they are on the wheel only
 * when Play Games is there and gifts are switched on.
 */
public final class WheelPrizes {
    public enum Outcome { Win, Gift, Wish }

    public final WheelOfFortuneScreen screen;
    public final WheelItem[] items;
    public final Outcome[] outcomes;

    private WheelPrizes(WheelOfFortuneScreen screen, WheelItem[] items, Outcome[] outcomes) {
        this.screen = screen;
        this.items = items;
        this.outcomes = outcomes;
    }

    public static WheelPrizes create(WheelOfFortuneScreen screen) {
        WheelItem small = new DiamondPackWheelItem(DiamondPackWheelItem.DiamondPack.Small);
        WheelItem medium = new DiamondPackWheelItem(DiamondPackWheelItem.DiamondPack.Medium);
        WheelItem large = new DiamondPackWheelItem(DiamondPackWheelItem.DiamondPack.Large);
        // Both Play Games and the gifts preference are needed. Without either, the gift and wish
        // slots become plain wins.
        boolean gifts = GooglePlayServicesCheck.isAvailable() && Preferences.get().<Boolean>getValue(GamePrefs.giftsEnabled);
        Outcome share = gifts ? Outcome.Gift : Outcome.Win;
        Outcome wish = gifts ? Outcome.Wish : Outcome.Win;
        // Eight slots, with items and outcomes matched by index, so the two arrays must stay the
        // same length. Slot 2 is a small pack to share and slot 5 a medium pack to wish for.
        return new WheelPrizes(screen,
                new WheelItem[] {small, medium, small, large, small, medium, small, medium},
                new Outcome[] {Outcome.Win, Outcome.Win, share, Outcome.Win, Outcome.Win, wish, Outcome.Win, Outcome.Win});
    }

    /** The wheel stopped on a slot: the screen offers its prize. */
    public void hand(int slot) {
        // slot must be one of the eight. Win, and any outcome without its own case, goes to
        // winPrize.
        switch (outcomes[slot]) {
        case Gift:
            screen.offerGift(items[slot]);
            break;
        case Wish:
            screen.offerWish(items[slot]);
            break;
        default:
            screen.winPrize(items[slot]);
            break;
        }
    }
}
