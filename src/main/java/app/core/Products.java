/*
 * Names the store product ids of the diamond packs and the catalog they resolve through. PACKS
 * holds the three regular packs that the diamond dialog lists. The offer items are looked up once
 * in ITEMS when the class loads, while the bonus items are built directly from a diamond amount,
 * id, button picture and label.
 */
package app.core;

import com.valdatro.slideandfly.billing.CatalogMap;
import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

public final class Products {
    public static final String ITEM_1 = "diamonds_5000";
    public static final String ITEM_2 = "diamonds_50000";
    public static final String ITEM_3 = "diamonds_500000";
    public static final String ITEM_4 = "offer_diamonds_5000";
    public static final String ITEM_5 = "offer_diamonds_50000";
    public static final String ITEM_6 = "offer_diamonds_500000";

    /** The packs always on sale; ITEM_4 to ITEM_6 are sold only as special offers. */
    public static final String[] PACKS = {ITEM_1, ITEM_2, ITEM_3};

    /**
     * Static fields initialise in text order, so ITEMS must stay above the OFFER lookups. If it
     * moved below them, they would call get on a null ITEMS.
     */
    public static final CatalogMap ITEMS = new CatalogMap();

    public static final DiamondPackItem OFFER_SMALL = ITEMS.get(ITEM_4);
    public static final DiamondPackItem OFFER_MEDIUM = ITEMS.get(ITEM_5);
    public static final DiamondPackItem OFFER_LARGE = ITEMS.get(ITEM_6);

    /** Bonus offers: the offer statistics tell them apart, but nothing in this version starts one. */
    public static final DiamondPackItem BONUS_OFFER_SMALL = new DiamondPackItem(5000, "bonus_diamonds_5000", ScaledBitmapDefinitions.Drawable.diamondForBuyButton, "Bonus");
    public static final DiamondPackItem BONUS_OFFER_MEDIUM = new DiamondPackItem(50000, "bonus_diamonds_50000", ScaledBitmapDefinitions.Drawable.diamondForBuyButton2, "Bonus");
    public static final DiamondPackItem BONUS_OFFER_LARGE = new DiamondPackItem(500000, "bonus_diamonds_500000", ScaledBitmapDefinitions.Drawable.diamondForBuyButton3, "Bonus");

    private Products() {
    }
}
