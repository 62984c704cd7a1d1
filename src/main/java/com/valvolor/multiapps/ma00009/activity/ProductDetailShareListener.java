package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the product web page button
 */
final class ProductDetailShareListener implements View.OnClickListener {

	/**
	 * The activity whose product is shared.
	 */
	private ProductDetailActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	ProductDetailShareListener(final ProductDetailActivity activity) {

		this.activity = activity;
	}

	/**
	 * Opens the product link in a browser
	 */
	@Override
	public final void onClick(final View v) {

		this.activity.openWebPage(this.activity.product.description);

	}
}
