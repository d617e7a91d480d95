package com.valdatro.slideandfly.billing;

public enum PurchaseState{
	PURCHASED,
	CANCELED,
	REFUNDED;

	/**
	 * Stored codes 0, 1 and 2 map to the constants, and -1 means no state and gives null; any
	 * other code throws.
	 */
	public static PurchaseState fromCode(int state) {
		switch (state) {
		case -1:     return null;
		case 0:		 return PURCHASED;
		case 1:      return CANCELED;
		case 2:      return REFUNDED;
		default:     throw new IllegalArgumentException("Undefined purchase state: " + state);
		}
	}
}
