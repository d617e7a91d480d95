// Stand-in for Google Play in-app billing (the billing helper the shop binds with the game's public key): it answers unpaid. A purchase request sells nothing and the player's list of orders stays empty; only a test may put an order into it.
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valdatro.slideandfly.billing.PurchaseState;

import java.util.ArrayList;
import java.util.List;

public class LicenseChecker {
    /** An order as the store reports it. */
    public static final class StoreOrder {
        public final String payload;
        public final String sku;
        public final String orderId;
        public final PurchaseState state;
        public final long time;

        public StoreOrder(String payload, String sku, String orderId, PurchaseState state, long time) {
            this.payload = payload;
            this.sku = sku;
            this.orderId = orderId;
            this.state = state;
            this.time = time;
        }
    }

    public static final List<StoreOrder> orders = new ArrayList<StoreOrder>();

    public LicenseChecker(Context context, String base64PublicKey) {
    }

    public static List<StoreOrder> queryOrders() {
        return orders;
    }

    /** Nothing is sold: the request is not sent to a store. */
    public boolean requestPurchase(Activity activity, String sku, String payload, int requestCode) {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
