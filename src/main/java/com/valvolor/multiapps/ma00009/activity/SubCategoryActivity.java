package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.adapter.CategoryAdapter;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;

public class SubCategoryActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	private ListView listView;
	private CategoryAdapter cursorAdapter;
	private TextView emptyText;
	private long subCategoryId;
	private String title;

	/**
	 * Opens the product list of the given category
	 */
	final void openProductList(final long categoryId) {

		final Intent intent = new Intent(this, ProductListActivity.class);
		final Bundle extras = new Bundle();
		extras.putLong("TYPE_PRODUCTS", categoryId);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sub_category);

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getLong returns 0 when the extra is missing.
			this.subCategoryId = extras.getLong("SUBCATEGORY");

			Cursor c = getContentResolver().query(Provider.CATEGORY_URI,
					null, "_id=" + subCategoryId, null,
					"title");

			// If several rows match, the last title wins; if none match, title stays null.
			while (c.moveToNext()) {
				title = c.getString(c
						.getColumnIndex("title"));
			}
			c.close();

			// The title is set only when extras exist, but the up button is enabled in every case.
			getSupportActionBar().setTitle(title);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Drawable actionBg = getResources().getDrawable(
				R.drawable.background_actionbar);
		getSupportActionBar().setBackgroundDrawable(actionBg);

		// Make some views accessible by ID
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new SubCategoryItemClickListener(this));
		emptyText = (TextView) findViewById(R.id.txt_no_item_found);

		// Set up the initial category adapter
		cursorAdapter = new CategoryAdapter(this, null);
		// The adapter starts with no cursor; onLoadFinished supplies one.
		listView.setAdapter(cursorAdapter);

		// Start async loading... the callback functions of the LoaderManager
		// (see below) will start when the loading is finished
		getSupportLoaderManager().initLoader(MainApp.getInstance().loaderId, null,
				this);

		// Stored in the BaseActivity field so that its onPause saves the banner position.
		this.banners = (BannersFactory) findViewById(R.id.banner);
	}

	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(
			final int id, final Bundle args) {

		// Call the cursor loader
		return new android.support.v4.content.CursorLoader(this, Provider.CATEGORY_URI,
				null, "parent = " + subCategoryId, // subcategory
													// filter
				null, "_order, title COLLATE NOCASE ASC");
	}

	@Override
	public void onLoadFinished(
			final android.support.v4.content.Loader<Cursor> loader,
			final Cursor cursor) {

		// Hide empty text
		this.emptyText.setVisibility(View.GONE);

		// list to display?
		if (cursor.getCount() > 0) {

			this.listView.setVisibility(View.VISIBLE);

		} else {

			// Hide the list
			this.listView.setVisibility(View.GONE);
			this.emptyText.setVisibility(View.VISIBLE);
		}

		// Pass the cursor to the adapter
		cursorAdapter.changeCursor(cursor);
	}

	@Override
	public void onLoaderReset(
			final android.support.v4.content.Loader<Cursor> loader) {

		// Releases the adapter's cursor when the loader resets, so the old cursor is no longer
		// used.
		this.cursorAdapter.changeCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		boolean result = false;

		final int itemId = item.getItemId();
		// The home (up) button behaves like back and consumes the event.
		if (itemId == android.R.id.home) {

			onBackPressed();

			// ... and we already called onBackPressed, so say that the event was
			// processed
			result = true;

		} else {

			// In case the default callback should also process this event, call
			// it...
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
}
