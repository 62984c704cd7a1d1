package com.valvolor.multiapps.ma00009.activity;

import android.widget.Toast;

import com.valvolor.multiapps.ma00009.R;

/**
 * Displays an error on the UI thread
 */
final class NewsDetailErrorRunnable implements Runnable {

	/**
	 * The context used for the toast.
	 */
	private NewsDetailActivity activity;
	private String message;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 * @param message
	 *            A message to show to the user (not used at the moment)
	 */
	NewsDetailErrorRunnable(final NewsDetailActivity activity,
			final String message) {

		this.activity = activity;
		this.message = message;
	}

	/**
	 * Shows the error
	 */
	@Override
	public final void run() {

		// The toast always shows the fixed social_error string, whatever message was passed to the
		// constructor.
		Toast.makeText(this.activity, R.string.social_error, Toast.LENGTH_SHORT)
				.show();
	}
}
