/*
 * Lists the products of one category. The category id from the intent is used twice: once in a
 * direct query that sets the screen title, and once in the CursorLoader that fills the list,
 * sorted by name. Each loaded cursor is handed to the adapter and decides whether the list or the
 * empty text shows.
 */
package com.valvolor.multiapps.ma00009.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.adapter.ProductCursorAdapter;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;

/**
 * Products of one category, keyed by the "TYPE_PRODUCTS" extra; a click opens the product detail.
 */
public class ProductListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

	private ListView listView;
	private ProductCursorAdapter cursorAdapter;
	private TextView emptyText;
	/**
	 * Stays 0 when the intent has no extras.
	 */
	private long categoryId;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_list);

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.categoryId = extras.getLong("TYPE_PRODUCTS");

			// The category title becomes the screen title.
			Cursor c = getContentResolver().query(Provider.CATEGORY_URI,
					null, "_id=?", new String[] { String.valueOf(categoryId) }, "title");
			// At most one row matches the _id; with none, the default title stays.
			while (c.moveToNext()) {
				getSupportActionBar().setTitle(c.getString(c.getColumnIndex("title")));
			}
			c.close();
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(
				R.drawable.background_actionbar));

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new ProductListItemListener(this));
		emptyText = (TextView) findViewById(R.id.txt_no_item_found);

		// Starts without a cursor until the loader delivers one.
		cursorAdapter = new ProductCursorAdapter(this, null);
		listView.setAdapter(cursorAdapter);

		getSupportLoaderManager().initLoader(MainApp.getInstance().loaderId, null, this);

		this.banners = (BannersFactory) findViewById(R.id.banner);
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {

		// COLLATE NOCASE sorts "apple" and "Banana" in alphabetical order rather than putting
		// capitals first.
		return new CursorLoader(this, Provider.PRODUCT_URI, null,
				"category_id = ?", new String[] { String.valueOf(categoryId) }, "name COLLATE NOCASE ASC");
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {

		// The empty text shows only when the category has no products.
		this.emptyText.setVisibility(cursor.getCount() > 0 ? View.GONE : View.VISIBLE);
		this.listView.setVisibility(cursor.getCount() > 0 ? View.VISIBLE : View.GONE);
		// changeCursor closes the previous cursor, which a swap would leave open.
		cursorAdapter.changeCursor(cursor);
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {

		// Drops the adapter's hold on the cursor before the loader closes it.
		this.cursorAdapter.changeCursor(null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws the rows so quantities added in the detail screen show on return.
		cursorAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// Up behaves like back and returns to the screen beneath instead of starting a new one.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
