package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the products buy button
 */
final class ProductDetailClickListener implements View.OnClickListener {

	/**
	 * The activity that opens the quantity dialog.
	 */
	private ProductDetailActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	ProductDetailClickListener(final ProductDetailActivity activity) {

		this.activity = activity;
	}

	/**
	 * Opens the quantity dialog
	 */
	@Override
	public final void onClick(final View v) {

		// Delegates the buy press to the activity.
		this.activity.openQuantityDialog();
	}
}
