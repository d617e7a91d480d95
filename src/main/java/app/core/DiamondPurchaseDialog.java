/*
 * Builds the dialog once: a message line at the top, then one button for each entry of
 * Products.PACKS, in that order. A pack button sends a purchase request through the billing
 * manager to the store. The neutral button opens the shop's order history and the negative one
 * closes the dialog. The message starts empty until setCouldNotAfford fills it.
 */
package app.core;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatro.slideandfly.R;
import com.valdatro.slideandfly.potions.PotionShopActivity;

/**
 * The potion shop's diamond shop: a button per diamond pack, each sold through the store, and the order history.
 */
public final class DiamondPurchaseDialog {
    public final AlertDialog dialog;
    private final PurchaseHelper purchaseHelper;
    private final TextView message;

    public DiamondPurchaseDialog(final PotionShopActivity shop, final LicenseChecker store, final BillingManager billing, PurchaseHelper purchaseHelper) {
        this.purchaseHelper = purchaseHelper;
        LinearLayout view = new LinearLayout(shop);
        view.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(shop);
        view.addView(message);
        for (final String sku : Products.PACKS) {
            DiamondPackItem pack = Products.ITEMS.get(sku);
            Button button = new Button(shop);
            // Each label is the pack's label followed by its trimmed title in brackets.
            button.setText(pack.label + " (" + pack.title.trim() + ")");
            button.setOnClickListener(v -> billing.purchase(shop, store, sku));
            view.addView(button);
        }
        dialog = new AlertDialog.Builder(shop).setTitle("Buy Diamonds").setView(view)
                .setNeutralButton("Order History", (d, which) -> shop.showDialog(PotionShopActivity.Dialogs.ORDER_HISTORY))
                .setNegativeButton(R.string.button_close, new DismissListener()).create();
    }

    /**
     * true shows how many diamonds the potion still lacks, taken from the purchase helper; false
     * shows the wallet's balance. Returns this so calls can be chained.
     */
    public DiamondPurchaseDialog setCouldNotAfford(boolean couldNotAfford) {
        if (couldNotAfford) {
            message.setText("You need " + purchaseHelper.getMissingDiamonds() + " more diamonds for this potion.");
        } else {
            message.setText("You have " + Initialiser.getWallet().getAmount() + " diamonds.");
        }
        return this;
    }
}
