/*
 * Rebuilds the shop's potion list from scratch. It clears the container, then for each potion type
 * inflates a row, shows the name with the owned count and the price, wires the buy and info
 * buttons to the shop, applies the shop's typeface and adds the row.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.potions.PotionShopActivity;
import com.valdatro.slideandfly.potions.Potions;

/**
 * Fills the potion shop with a row per potion: its name, how many the player has, its price and info.
 */
public final class PotionRenderer {
    private PotionRenderer() {
    }

    public static void render(LinearLayout container, final PotionShopActivity shop) {
        // Clearing first means a second render, such as after a purchase, replaces the rows
        // instead of adding them twice.
        container.removeAllViews();
        for (final Potions.PotionType potion : Potions.PotionType.values()) {
            View row = View.inflate(shop, R.layout.potion_row, null);
            // The Quest potion shows no count: PurchaseHelper uses it at once and never adds to
            // its count.
            String owned = potion == Potions.PotionType.Quest ? "" : " x" + Potions.getCount(potion);
            ((TextView) row.findViewById(R.id.potionName)).setText(Potions.NAMES[potion.ordinal()] + owned);
            Button buy = (Button) row.findViewById(R.id.btnPotionBuy);
            buy.setText("Buy: " + Potions.getPrice(potion));
            // Each listener captures the loop's final potion, so each button acts on its own row's
            // potion.
            buy.setOnClickListener(v -> shop.buyPotion(potion));
            row.findViewById(R.id.btnPotionInfo).setOnClickListener(v -> shop.showPotionInfo(potion));
            FontUtils.applyTypeface((ViewGroup) row, shop.getTypeface());
            container.addView(row);
        }
    }
}
