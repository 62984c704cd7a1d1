package com.valvolor.multiapps.ma00009.activity;

import android.widget.Toast;

import com.valvolor.multiapps.ma00009.R;

/**
 * Displays an error on the UI thread
 */
final class PostMessageErrorRunnable implements Runnable {

	/**
	 * The activity whose progress and sending state are reset.
	 */
	private PostMessageActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	PostMessageErrorRunnable(final PostMessageActivity activity) {

		this.activity = activity;
	}

	/**
	 * Shows the error
	 */
	@Override
	public final void run() {

		// Hides the progress indicator, then shows the error and clears the sending state.
		this.activity.showProgress(false);

		Toast.makeText(this.activity.getBaseContext(),
				R.string.social_share_error_sending, Toast.LENGTH_LONG).show();

		this.activity.setSending(false);
	}
}
