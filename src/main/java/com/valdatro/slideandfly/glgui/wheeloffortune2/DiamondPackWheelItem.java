/*
 * Wheel prize worth a fixed pack of diamonds. The pack's ordinal picks both the amount and the
 * icon, so Small gives 100, Medium 200 and Large 500. award adds that amount of diamonds, and
 * toBytes writes a leading 0 followed by the pack ordinal.
 */
package com.valdatro.slideandfly.glgui.wheeloffortune2;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import app.core.Counter;
import app.core.Initialiser;
import app.core.WheelItem;

public final class DiamondPackWheelItem extends WheelItem {
	public DiamondPackWheelItem(DiamondPack pack) {
		this.pack = pack;
		name = amounts[pack.ordinal()] + " Diamonds";
		icon = icons[pack.ordinal()];
	}
	DiamondPack pack;
	/**
	 * Indexed by DiamondPack ordinal, so its order must match the enum's.
	 */
	final static int [] amounts = {100, 200, 500};
	final static ScaledBitmapDefinitions.Drawable [] icons = {
		ScaledBitmapDefinitions.Drawable.diamondForBuyButton,
		ScaledBitmapDefinitions.Drawable.diamondForBuyButton2, 
		ScaledBitmapDefinitions.Drawable.diamondForBuyButton3};

	@Override
	public final void award() {
		Initialiser.addDiamonds(new Counter(amounts[pack.ordinal()]));
	}
	@Override
	public final byte[] toBytes() {
		return new byte[] {0, (byte) pack.ordinal()};
	}
	public enum DiamondPack {
		Small, Medium, Large
	}
}
