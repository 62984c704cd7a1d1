package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the news web page button
 */
final class NewsDetailSocialClickListener implements View.OnClickListener {

	/**
	 * The activity whose news item is shared.
	 */
	private NewsDetailActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	NewsDetailSocialClickListener(final NewsDetailActivity activity) {

		this.activity = activity;
	}

	/**
	 * Opens the news link in a browser
	 */
	@Override
	public final void onClick(final View v) {

		NewsDetailActivity.openWebPage(this.activity, this.activity.newsItem.shop);

	}
}
