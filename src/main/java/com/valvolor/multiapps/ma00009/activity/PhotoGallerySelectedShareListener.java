package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the share button
 */
final class PhotoGallerySelectedShareListener implements View.OnClickListener {

	/**
	 * The activity whose gallery is shared.
	 */
	private PhotoGallerySelectedActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	PhotoGallerySelectedShareListener(final PhotoGallerySelectedActivity activity) {

		this.activity = activity;
	}

	/**
	 * Displays a share dialog
	 */
	@Override
	public final void onClick(final View v) {

		// Shares the gallery's shareUrl through the activity.
		this.activity.share(this.activity.gallery.shareUrl);

	}
}
