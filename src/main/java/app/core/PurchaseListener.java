/*
 * Callback for a view that must redraw after a purchase changes balances or counts.
 */
package app.core;

public interface PurchaseListener {
    void refreshViews();
}
