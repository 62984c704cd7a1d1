package com.valvolor.multiapps.ma00009.activity;

import android.widget.Toast;

import com.valvolor.multiapps.ma00009.R;

/**
 * Displays an error on the UI thread
 */
final class CouponDetailErrorRunnable implements Runnable {

	/**
	 * The context used for the toast.
	 */
	private CouponDetailActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	CouponDetailErrorRunnable(final CouponDetailActivity activity) {

		this.activity = activity;

	}

	/**
	 * Shows the error
	 */
	@Override
	public final void run() {

		// Always shows the fixed social_error text.
		Toast.makeText(this.activity, R.string.social_error, Toast.LENGTH_SHORT)
				.show();
	}
}
