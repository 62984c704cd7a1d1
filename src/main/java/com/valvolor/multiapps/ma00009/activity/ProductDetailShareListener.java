package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for sharing the product via social networks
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
	 * Displays a share dialog
	 */
	@Override
	public final void onClick(final View v) {

		// Shares the product's shareUrl through the activity.
		this.activity.share(this.activity.product.shareUrl);

	}
}
