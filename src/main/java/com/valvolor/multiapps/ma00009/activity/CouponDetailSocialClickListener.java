package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for sharing the coupon via social networks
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
	 * Displays a share dialog
	 */
	@Override
	public final void onClick(final View v) {

		// Shares the coupon's shareUrl through the activity.
		this.activity.share(this.activity.coupon.shareUrl);

	}
}
