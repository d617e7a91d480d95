/*
 * Record of one store order, fixed at construction: the pack, the market's order id, its current
 * and earlier states, and a date string with a timestamp.
 */
package app.core;

import com.valdatro.slideandfly.billing.PurchaseState;

public final class PurchaseOrder {
    public final DiamondPackItem product;
    public final String marketOrderId;
    public final PurchaseState state;
    public final PurchaseState[] stateHistory;
    public final String date;
    public final long timestamp;

    public PurchaseOrder(DiamondPackItem product, String marketOrderId, PurchaseState state, PurchaseState[] stateHistory, String date, long timestamp) {
        this.product = product;
        this.marketOrderId = marketOrderId;
        this.state = state;
        this.stateHistory = stateHistory;
        this.date = date;
        this.timestamp = timestamp;
    }
}
