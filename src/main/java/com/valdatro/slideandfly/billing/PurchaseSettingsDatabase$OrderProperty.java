package com.valdatro.slideandfly.billing;

public enum PurchaseSettingsDatabase$OrderProperty {
	Item,
	OrderDate,
	OrderDateTimeStamp,
	MarketOrderId
}
