/*
 * Stores purchase orders as flat preference values keyed by a payload string, and rebuilds them
 * into PurchaseOrder objects. Every payload is kept in one comma separated list. Its properties
 * sit under "PREF_KEY_PROP" plus the property name plus the payload, while its state code and
 * comma separated state history sit under their own prefixed keys. getPurchasedOrders reads all of
 * these and keeps only PURCHASED orders; describeOrders and getLargestPurchase both work from that
 * list.
 */
package com.valdatro.slideandfly.billing;

import android.text.TextUtils;

import app.core.PurchaseOrder;
import app.core.DiamondPackItem;
import app.core.Products;

import dk.lantevik.resources.SettingsHolder;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseSettingsDatabase {

	/*
	 * Purchase properties API
	 */
		
	public static void setOrderProperty(String payload, PurchaseSettingsDatabase.OrderProperty property, String value) {
		// The key joins the prefix, the constant's name and the payload with no separator, for
		// example "PREF_KEY_PROPItem" followed by the payload.
		SettingsHolder.getDefaultPrefs().putString("PREF_KEY_PROP" + property + payload, value);
	}
	
	private static String getOrderProperty(String payload, PurchaseSettingsDatabase.OrderProperty property) {
		return SettingsHolder.getDefaultPrefs().getString("PREF_KEY_PROP" + property + payload);
	}
	
	private static PurchaseState[] getStateHistory(String payload){
		String historyString = SettingsHolder.getDefaultPrefs().getString("PREF_KEY_PREFIX_STATE_HISTORY" + payload);
		String[] stateCodes;
		// Without this check an empty string would split into one empty code, which would fail to
		// parse and leave a single null entry.
		if ("".equals(historyString)){
			stateCodes = new String[0];
		} else {
			stateCodes = historyString.split(",");
		}
		PurchaseState[] history = new PurchaseState[stateCodes.length];
		for(int i = 0; i < history.length; i++){
			// A code that is not a number becomes null, which describeOrders prints as PROCESSING;
			// a number outside -1..2 throws from fromCode and is not caught here.
			try{
				history[i] =  PurchaseState.fromCode(Integer.parseInt(stateCodes[i]));
			}catch(NumberFormatException e){
				history[i] = null;
			}
		}
		return history;
	}
	
	/**
	 * Returns null until a payload has been stored; callers test the result with
	 * TextUtils.isEmpty.
	 */
	public static String getAllPayloads() {
		return SettingsHolder.getDefaultPrefs().getString("PREF_KEY_SET_OF_ALL_PAYLOADS", (String) null);
	}
	
	/**
	 * Adds a new payload to the COMMA separated list
	 * @param listKey The SettingsHolder key to the list
	 * @param payload A payload string to be stored in comma separated list
	 */
	public static void appendPayload(final String listKey, final String payload) {
		// Adds a comma only when the list already has content, so "a" plus "b" becomes "a,b".
		// Duplicates are not checked; use listContains for that.
		String payloads = SettingsHolder.getDefaultPrefs().getString(listKey, "");
		if(!payloads.equals("")){
			payloads += ",";
		}
		payloads += payload;
		SettingsHolder.getDefaultPrefs().putString(listKey, payloads);
	}
	
	public static boolean listContains(final String listKey, String payload) {
		boolean result = false;
		// Compares whole entries, so "ab" does not match inside "abc". An empty list splits into
		// one empty entry, which matches only an empty payload.
		String[] payloads = SettingsHolder.getDefaultPrefs().getString(listKey, "").split(",");
		for(String s : payloads) {
			if(s.equals(payload)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public static String describeOrders()
	{
		String s;
		// Even with payloads stored, the result is an empty string when none of them is PURCHASED.
		if(TextUtils.isEmpty(getAllPayloads())){
			s = "No orders yet.\n";
		}else{	
			s = "";
			boolean first = true; 
			for(PurchaseOrder o : getPurchasedOrders()){
				String itemLabel = o.product.label;			
				String orderId = o.marketOrderId;
				String date = o.date;
				PurchaseState state = o.state;
				PurchaseState[] him = o.stateHistory;
				
				if(!first){
					s += "---------------------\n";
				}
				first = false;
				
				if(orderId != null && !"".equals(orderId)) 
					s+="Id:      " + orderId + "\n";
				
				s+="Item:     " + itemLabel + "\n" ;
				s+="Date:     " + date + "\n";
				
				// The loop stops at length - 1, so the last history entry is left out, and a
				// history of one entry prints no OldStates line.
				if(him.length > 1){
					s += "OldStates:";
					for(int i = 0; i < him.length - 1; i++){
						PurchaseState st = him[i];
						s += (i > 0 ? "," : "")  + (st == null ? "PROCESSING": st.toString());					
					}
					s+= "\n";
				}
				s += "Status:   " + (state == null ? "PROCESSING" : state.toString()) + "\n" ;
			}
		}		
		return s;
	}
	
	public static List<PurchaseOrder> getPurchasedOrders()
	{
		final List<PurchaseOrder> result = new ArrayList<PurchaseOrder>();
		String payloads = getAllPayloads();
		if(!TextUtils.isEmpty(payloads)){
			for(String payload : payloads.split(",")){
				try{
					String itemLabel = getOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.Item);
					DiamondPackItem product = Products.ITEMS.get(itemLabel);
					// A missing state key reads as -1, which fromCode turns into null, so such
					// orders are dropped by the PURCHASED filter below.
					PurchaseState state = PurchaseState.fromCode(SettingsHolder.getDefaultPrefs().getInt(
							"PREF_KEY_PREFIX_STATE" + payload, 
							-1));
					PurchaseState[] history = getStateHistory(payload);
					String orderId = getOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.MarketOrderId);
					String date = getOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.OrderDate);
					// parseLong throws if the timestamp is missing or not a number, and that
					// exception is caught below like any other.
					long orderTimeStamp = Long.parseLong(getOrderProperty(payload, PurchaseSettingsDatabase.OrderProperty.OrderDateTimeStamp));						
					PurchaseOrder order = new PurchaseOrder(product, orderId, state, history, date, orderTimeStamp);					
					if(order.state == PurchaseState.PURCHASED)
						result.add(order);
				}catch(Exception e){
					// A failure on any one payload is rethrown with that payload and the whole
					// list in the message, so a single bad record stops the whole read.
					throw new RuntimeException("Bad payload data: " + payload + ", all data: " + payloads, e);
				}
			}
		}
		return result;
	}	

	/** The developer's address for questions about orders, once there are orders. */
	public static String getDeveloperEmail() {
		// Returns null until at least one payload is stored, even if none of the orders is
		// purchased.
		return TextUtils.isEmpty(getAllPayloads()) ? null : "support@gamestudio.example";
	}

	/** The purchased order with the most diamonds, or null. */
	public static PurchaseOrder getLargestPurchase() {
		PurchaseOrder largest = null;
		for (PurchaseOrder order : getPurchasedOrders()) {
			// The strict greater-than keeps the first of equal-sized orders; with 5000, 50000 and
			// 50000 diamonds, the first 50000 order is returned.
			if (largest == null || order.product.diamonds.intValue() > largest.product.diamonds.intValue())
				largest = order;
		}
		return largest;
	}

	/**
	 * These names are part of the preference keys, so renaming a constant hides every value saved
	 * under the old name.
	 */
	public enum OrderProperty {
		Item,
		OrderDate,
		OrderDateTimeStamp,
		MarketOrderId
	}
}
