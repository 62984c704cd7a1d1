package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the gallery web page button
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
	 * Opens the gallery link in a browser
	 */
	@Override
	public final void onClick(final View v) {

		PhotoGallerySelectedActivity.openWebPage(this.activity, this.activity.gallery.description);

	}
}
