/*
 * Opens the product list for a tapped sub-category row, passing the adapter's row id (not its
 * position) to SubCategoryActivity.openProductList.
 */
package com.valvolor.multiapps.ma00009.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click on sub categories list listener.
 * 
 */
final class SubCategoryItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private SubCategoryActivity activity;

	SubCategoryItemClickListener(final SubCategoryActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		activity.openProductList(id);
	}

}
