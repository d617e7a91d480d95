/*
 * Records each state the store reports for an order, keyed by the order's payload. A state equal
 * to the one saved last is ignored. The first time a payload appears, its order properties are
 * created and the payload joins the set of all payloads. Each change is appended to that payload's
 * history. A PURCHASED state credits the item. refreshPurchases records every reported order
 * before it asks the shop listener to refresh.
 */
package app.core;

import android.app.Activity;

import com.valdatro.slideandfly.billing.PurchaseSettingsDatabase;
import com.valdatro.slideandfly.billing.PurchaseState;

import dk.lantevik.resources.SettingsHolder;

import java.text.DateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The game's side of in-app billing: asks the store to sell a diamond pack, and records the orders the
 * store reports when the shop asks for them. An order's PURCHASED state credits its diamonds.
 */
public final class BillingManager {
    /**
     * The request code handed to the store with every purchase request.
     */
    public static final int REQUEST_PURCHASE = 10001;
    public static final BillingManager instance = new BillingManager();

    public PurchaseListener listener;

    private BillingManager() {
    }

    /** Records what the store reports about the player's orders and refreshes the shop. */
    public static void refreshPurchases() {
        for (LicenseChecker.StoreOrder order : LicenseChecker.queryOrders()) {
            instance.record(order);
        }
        if (instance.listener != null) {
            instance.listener.refreshViews();
        }
    }

    public void purchase(Activity activity, LicenseChecker store, String sku) {
        // Each request gets a fresh random payload, which links the order the store reports later
        // to this request; record keys all its saved entries by that payload.
        store.requestPurchase(activity, sku, UUID.randomUUID().toString(), REQUEST_PURCHASE);
    }

    private void record(LicenseChecker.StoreOrder order) {
        AndroidPreferences prefs = SettingsHolder.getDefaultPrefs();
        String stateKey = "PREF_KEY_PREFIX_STATE" + order.payload;
        // -1 means this payload has never been recorded.
        int previous = prefs.getInt(stateKey, -1);
        // A repeated report of the same state stops here, so an order already credited as
        // purchased is not credited again on a later refresh.
        if (previous == order.state.ordinal()) {
            return;
        }
        // On a first sighting, this stores the item, a readable date, the raw timestamp and the
        // store's order id, then adds the payload to the set of all payloads.
        if (previous == -1) {
            PurchaseSettingsDatabase.setOrderProperty(order.payload, PurchaseSettingsDatabase.OrderProperty.Item, order.sku);
            PurchaseSettingsDatabase.setOrderProperty(order.payload, PurchaseSettingsDatabase.OrderProperty.OrderDate, DateFormat.getDateTimeInstance().format(new Date(order.time)));
            PurchaseSettingsDatabase.setOrderProperty(order.payload, PurchaseSettingsDatabase.OrderProperty.OrderDateTimeStamp, Long.toString(order.time));
            PurchaseSettingsDatabase.setOrderProperty(order.payload, PurchaseSettingsDatabase.OrderProperty.MarketOrderId, order.orderId);
            PurchaseSettingsDatabase.appendPayload("PREF_KEY_SET_OF_ALL_PAYLOADS", order.payload);
        }
        prefs.putInt(stateKey, order.state.ordinal());
        PurchaseSettingsDatabase.appendPayload("PREF_KEY_PREFIX_STATE_HISTORY" + order.payload, Integer.toString(order.state.ordinal()));
        // Only PURCHASED credits the item. If the pack is the special offer now running, that
        // offer ends as bought.
        if (order.state == PurchaseState.PURCHASED) {
            Products.ITEMS.get(order.sku).onPurchased();
            SpecialOfferManager offers = SpecialOfferManager.getInstance();
            offers.updatePurchaseInfo(order.sku);
            if (offers.getCurrentOffer() != null && offers.getCurrentOffer().id.equals(order.sku)) {
                offers.finishOffer(true);
            }
        }
    }
}
