package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the products action button
 */
final class ProductDetailActionListener implements View.OnClickListener {

	/**
	 * The activity that runs the action.
	 */
	private ProductDetailActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	ProductDetailActionListener(final ProductDetailActivity activity) {

		this.activity = activity;
	}

	/**
	 * Runs the action of the button
	 */
	@Override
	public final void onClick(final View v) {

		// Delegates the button press to the activity.
		this.activity.performAction();

	}
}
