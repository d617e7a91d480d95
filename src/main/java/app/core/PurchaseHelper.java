/*
 * Buys one potion with the wallet's diamonds, or opens the diamond dialog when they fall short. On
 * success it spends the price, adds it to this level's potion spending and either completes the
 * open quests (Quest potion) or adds one to the potion's count. It then asks the shop to refresh.
 */
package app.core;

import com.valdatro.slideandfly.potions.PotionShopActivity;
import com.valdatro.slideandfly.potions.Potions;

import dk.lantevik.slideandfly.achievements.Achievement;
import dk.lantevik.slideandfly.achievements.AchievementLevels;

/**
 * Buys potions with diamonds. The quest potion is used at once: it completes the level's open quests.
 */
public final class PurchaseHelper {
    private final PotionShopActivity shop;
    private int missingDiamonds;

    public PurchaseHelper(PotionShopActivity shop) {
        this.shop = shop;
    }

    public int getMissingDiamonds() {
        return missingDiamonds;
    }

    public void buy(Potions.PotionType potion) {
        Counter price = Potions.getPrice(potion);
        // The shortfall is the price minus the balance. A price of 300 with 250 diamonds gives 50,
        // so the dialog opens and nothing is spent; an exact balance gives 0 and the purchase goes
        // ahead.
        missingDiamonds = price.intValue() - Initialiser.getWallet().getAmount();
        if (missingDiamonds > 0) {
            shop.showDialog(PotionShopActivity.Dialogs.PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD);
            return;
        }
        Initialiser.spendDiamonds(price);
        // Spending is recorded for every potion, the Quest potion included.
        Preferences.get().addInt(GamePrefs.diamondsSpentOnPotionsThisLevel, price.intValue());
        if (potion == Potions.PotionType.Quest) {
            // The Quest potion is never stored: each open quest is marked completed and submitted
            // right away.
            for (Achievement quest : AchievementLevels.getOpenAchievements()) {
                quest.completed = true;
                AchievementLevels.submitProgress(quest);
            }
        } else {
            Preferences.get().addCounter(Potions.countKey(potion), new Counter(1));
            Preferences.get().addInt(GamePrefs.potionsPurchasedSinceReset, 1);
        }
        shop.refreshViews();
    }
}
