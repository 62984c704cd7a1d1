package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the coupon web page button
 */
final class CouponDetailSocialClickListener implements View.OnClickListener {

	/**
	 * The activity whose coupon is shared.
	 */
	private CouponDetailActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	CouponDetailSocialClickListener(final CouponDetailActivity activity) {

		this.activity = activity;
	}

	/**
	 * Opens the coupon link in a browser
	 */
	@Override
	public final void onClick(final View v) {

		this.activity.openWebPage(this.activity.coupon.author);

	}
}
