/*
 * Keeps an in-memory cart keyed by product id and renders it as text. addProduct stores one
 * CartItem per id, getQuantity reads it back, and buildSummary formats every item with a positive
 * quantity through string resources.
 */
package com.valvolor.multiapps.ma00009;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Cart {
	private HashMap<Long, CartItem> items = new HashMap<Long, CartItem>();
	
	/**
	 * Returns -1 for an id that was never added, which callers can tell apart from a stored
	 * quantity of 0.
	 */
	public final int getQuantity(long productId) {
		return !items.containsKey(Long.valueOf(productId)) ? -1 : items.get(Long.valueOf(productId)).quantity;
	}
	
	public final String buildSummary(Context context)
	{
		String summary = "";
		
		String formatPattern = context.getResources().getString(R.string.request_info_single_line_product );
		String formatPatternNoPrice = context.getResources().getString(R.string.request_info_single_line_product_no_price );

		for ( Map.Entry<Long, CartItem> entry : items.entrySet() ) 
		{
			CartItem item = entry.getValue();
			
			if ( item.quantity>0 ) 
			{
				if ( item.price<=0 ){
					summary += String.format(formatPatternNoPrice, item.quantity, item.name );
				}else{
					summary += String.format(formatPattern, item.quantity, item.name, item.price );
				}
			}
		}
		
		// Returns null rather than an empty string when no item has a positive quantity.
		if ( summary.isEmpty() )
			summary = null;
		
		return summary;
	}	
	
	public final void addProduct( long productId, String name, int quantity, float price )
	{
		CartItem item = new CartItem(this);
		item.name = name;
		item.price = price;
		item.quantity = quantity;
		
		items.put(productId, item );
	}
}
