/*
 * Maps each product id to its diamond pack, which holds the diamond amount, the id, a button
 * bitmap and a discount label. There are six entries in two sets of three, and each set gives
 * 5000, 50000 and 500000 diamonds. Because the ids are map keys, a put with an id already present
 * replaces the earlier pack.
 */
package com.valdatro.slideandfly.billing;

import app.core.DiamondPackItem;
import app.core.Products;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import java.util.HashMap;

public final class CatalogMap extends HashMap<String, DiamondPackItem>
{
	private static final long serialVersionUID = 1L;

	public CatalogMap() {
		put(Products.ITEM_1, new DiamondPackItem(5000, Products.ITEM_1, ScaledBitmapDefinitions.Drawable.diamondForBuyButton, "  0% off  "));
		put(Products.ITEM_2, new DiamondPackItem(50000, Products.ITEM_2, ScaledBitmapDefinitions.Drawable.diamondForBuyButton2, "25% off"));
		put(Products.ITEM_3, new DiamondPackItem(500000, Products.ITEM_3, ScaledBitmapDefinitions.Drawable.diamondForBuyButton3, "50% off"));

		// Repeats the amounts and bitmaps of the first set, with larger discount labels.
		put(Products.ITEM_4, new DiamondPackItem(5000, Products.ITEM_4, ScaledBitmapDefinitions.Drawable.diamondForBuyButton, "50% off"));
		put(Products.ITEM_5, new DiamondPackItem(50000, Products.ITEM_5, ScaledBitmapDefinitions.Drawable.diamondForBuyButton2, "65% off"));
		put(Products.ITEM_6, new DiamondPackItem(500000, Products.ITEM_6, ScaledBitmapDefinitions.Drawable.diamondForBuyButton3, "75% off"));
	}
}
