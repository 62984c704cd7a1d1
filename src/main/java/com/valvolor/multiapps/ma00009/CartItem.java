/*
 * Holds the name, price and quantity of one cart entry.
 */
package com.valvolor.multiapps.ma00009;

public final class CartItem {
	
	  String name;		
	  float price;		
	  int quantity;

	  public CartItem(Cart cart) {}
}
