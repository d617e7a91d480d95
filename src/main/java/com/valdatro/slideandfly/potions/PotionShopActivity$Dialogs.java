package com.valdatro.slideandfly.potions;

public enum PotionShopActivity$Dialogs {
	HELP_POTION,
	
	PURCHASE_DIAMONDS,
	
	PURCHASE_DIAMONDS_BECAUSE_COULDNT_AFFORD,
	
	ORDER_HISTORY,
}
