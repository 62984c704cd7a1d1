package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the news action button
 */
final class NewsDetailActionClickListener implements View.OnClickListener {

	/**
	 * The activity that runs the action.
	 */
	private NewsDetailActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	NewsDetailActionClickListener(final NewsDetailActivity activity) {

		this.activity = activity;
	}

	/**
	 * Runs the action of the button
	 */
	@Override
	public final void onClick(final View v) {

		NewsDetailActivity.requestInformation(this.activity);

	}
}
