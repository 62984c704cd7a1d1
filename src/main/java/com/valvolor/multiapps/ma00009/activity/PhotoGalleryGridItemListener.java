package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the user input: Clicks on a grid item open a detail view
 */
final class PhotoGalleryGridItemListener implements AdapterView.OnItemClickListener {

	/**
	 * The activity supplying the gallery id.
	 */
	private PhotoGalleryGridActivity activity;

	PhotoGalleryGridItemListener(final PhotoGalleryGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		// Open a photo in hires view
		final Intent intent = new Intent(this.activity,
				PhotoGallerySelectedActivity.class);
		final Bundle extras = new Bundle();
		// The gallery id lets the detail screen load the same gallery.
		extras.putInt("ID_PHOTOGALLERY", activity.galleryId);
		// The row id is narrowed to int and passed as INDEX into that gallery.
		extras.putInt("INDEX", (int) id);
		intent.putExtras(extras);
		this.activity.startActivity(intent);
	}
}
