package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the coupon action button
 */
final class CouponDetailActionClickListener implements View.OnClickListener {

	/**
	 * The activity that runs the action.
	 */
	private CouponDetailActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	CouponDetailActionClickListener(final CouponDetailActivity activity) {

		this.activity = activity;
	}

	/**
	 * Runs the action of the button
	 */
	@Override
	public final void onClick(final View v) {

		this.activity.requestInformation();

	}
}
