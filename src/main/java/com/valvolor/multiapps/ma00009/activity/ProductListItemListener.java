package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the user input: Clicks on a list item open a detail view
 */
final class ProductListItemListener implements AdapterView.OnItemClickListener {

	/**
	 * The activity used to start the detail screen.
	 */
	private ProductListActivity activity;

	ProductListItemListener(final ProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		// Open product detail view
		final Intent intent = new Intent(this.activity,
				ProductDetailActivity.class);
		final Bundle extras = new Bundle();
		// The adapter row id is passed as the product id under the key ID_PRODUCT.
		extras.putLong("ID_PRODUCT", id);
		intent.putExtras(extras);
		this.activity.startActivity(intent);
	}
}
