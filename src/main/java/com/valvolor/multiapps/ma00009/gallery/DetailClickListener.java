/*
 * Click handler for the detail image: it checks whether the owning fragment has a page selection
 * callback from its activity, and does nothing further with it.
 */
package com.valvolor.multiapps.ma00009.gallery;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
	private ImageDetailFragment fragment;

	DetailClickListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		boolean callback_defined = this.fragment.callback != null;

		if (callback_defined) {
			// the callback is read but not invoked
			@SuppressWarnings("unused")
			PageSelectionCallback callback = this.fragment.callback;
		}
	}
}
