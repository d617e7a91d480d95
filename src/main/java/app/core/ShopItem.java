/*
 * Base of a store entry with an id, a label and a consumable flag; subclasses supply a diamonds
 * counter and handle the purchase.
 */
package app.core;

public abstract class ShopItem {
    public final String id;
    public final String label;
    public final boolean consumable;

    public ShopItem(String id, String label, boolean consumable) {
        this.id = id;
        this.label = label;
        this.consumable = consumable;
    }

    public abstract Counter getDiamonds();

    public abstract void onPurchased();
}
