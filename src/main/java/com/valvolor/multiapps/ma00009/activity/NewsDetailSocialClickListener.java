package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for sharing the news item via social networks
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
	 * Displays a share dialog
	 */
	@Override
	public final void onClick(final View v) {

		// Shares the news item's shareUrl through the activity.
		this.activity.share(this.activity.newsItem.shareUrl);

	}
}
