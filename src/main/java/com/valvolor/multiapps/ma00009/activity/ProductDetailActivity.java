/*
 * Shows one product. The id from the intent keys a CursorLoader query; onLoadFinished turns the
 * row into a Product and fills the title, description, price, gallery and button visibility from
 * it. The cart and the share intents later read the same Product, with its row id as the key, so
 * most actions only make sense after the first load has delivered a row. Sharing on Google+ builds
 * the message here, while every other network hands only the table code and row id to
 * PostMessageActivity, which reads the row again on its own.
 */
package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.dialog.AddQuantityDialog;
import com.valvolor.multiapps.ma00009.dialog.QuantityListener;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.gallery.MediaGallery;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.model.Product;
import com.valvolor.multiapps.ma00009.sharing.ShareNetwork;
import com.valvolor.multiapps.ma00009.table.ProductTable;
import com.facebook.UiLifecycleHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Detail screen for one product, keyed by the "ID_PRODUCT" extra; the row is read into a Product
 * whose fields follow ShareActivity.setProductData (timestamp holds the row id, code the description,
 * description the link).
 */
public class ProductDetailActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor>, QuantityListener {

	private MediaGallery mediaGallery;
	private TextView descriptionText;
	private TextView priceText;
	private Button addButton;
	private Button orderButton;
	private Button webPageButton;
	/**
	 * Stays 0 when the intent has no extras, so the loader then asks for _id=0.
	 */
	private long productId;
	/**
	 * Null until a load delivers a row; an empty cursor leaves the value from any earlier load in
	 * place.
	 */
	Product product;

	private StoragePaths storage;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);

		storage = new StoragePaths(this);

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getLong returns 0 when the key is absent.
			productId = extras.getLong("ID_PRODUCT");
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(
				R.drawable.background_actionbar));

		// FACEBOOK
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);

		mediaGallery = (MediaGallery) findViewById(R.id.product_gallery);
		mediaGallery.setPlaceholderImage(R.drawable.template_product_fake);

		descriptionText = (TextView) findViewById(R.id.txt_description);
		priceText = (TextView) findViewById(R.id.txt_price);

		addButton = (Button) findViewById(R.id.btn_add);
		addButton.setOnClickListener(new ProductDetailClickListener(this));
		orderButton = (Button) findViewById(R.id.btn_order);
		orderButton.setText(AppSettings.getInstance().textSettings.getOrderText(this));
		orderButton.setOnClickListener(new ProductDetailActionListener(this));
		webPageButton = (Button) findViewById(R.id.btn_web_page);
		webPageButton.setOnClickListener(new ProductDetailShareListener(this));

		// initLoader reuses a loader already registered under this id, so after a rotation the
		// cached cursor is delivered again instead of a new query.
		getSupportLoaderManager().initLoader(MainApp.getInstance().loaderId, null, this);

		banners = (BannersFactory) findViewById(R.id.banner);
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		// _id is the key, so the cursor holds at most one row.
		return new CursorLoader(this, Provider.PRODUCT_URI, null, "_id=?", new String[] { String.valueOf(productId) }, null);
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		// A redelivered cursor may already sit past its last row, so it is rewound before the loop
		// reads it.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			// A new Product is built for each row, so with several rows the last one would win.
			product = new Product();
			product.timestamp = cursor.getLong(cursor.getColumnIndex("_id"));
			product.name = cursor.getString(cursor.getColumnIndex("name"));
			product.code = cursor.getString(cursor.getColumnIndex("description"));
			product.price = cursor.getFloat(cursor.getColumnIndex("price"));
			product.description = MainApp.addHttpPrefix(cursor.getString(cursor.getColumnIndex("link")));
			// Each button shows unless its hide flag is 1.
			addButton.setVisibility(cursor.getInt(cursor.getColumnIndex("hide_button_add")) == 1 ? View.GONE : View.VISIBLE);
			orderButton.setVisibility(cursor.getInt(cursor.getColumnIndex("hide_button_order")) == 1 ? View.GONE : View.VISIBLE);
			// A parse failure keeps the images added so far and lets the rest of the screen load.
			try {
				// imgs is a JSON array of file names under the product image directory.
				final JSONArray array = new JSONArray(cursor.getString(cursor.getColumnIndex("imgs")));
				for (int i = 0; i < array.length(); i++) {
					// Empty names are skipped so no entry is just the bare directory path.
					if (!array.getString(i).isEmpty())
						product.images.add(storage.getProductImgDir() + array.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs even when product is still null, before the null check below.
		setProductData(product);

		if (product != null) {
			getSupportActionBar().setTitle(product.name);
			// Html.fromHtml collapses plain line breaks, so they become <br/> first; "\r\n" is
			// replaced before "\n" so a Windows line end gives one break, not a break plus a stray
			// "\r". Example: "a\r\nb" becomes "a<br/>b".
			descriptionText.setText(Html.fromHtml(product.code.replace("\r\n", "<br/>").replace("\n", "<br/>")));
			// Hide price if it is 0
			priceText.setVisibility(product.price == 0 ? View.GONE : View.VISIBLE);
			// The default locale formats the number, so 12.5 shows as "€ 12.50" or "€ 12,50"
			// depending on the device.
			priceText.setText(String.format("\u20ac %.2f", product.price));
			mediaGallery.setImages(getSupportFragmentManager(), product.images);
		}
		// The link stored in description decides this, so the button hides when there is no
		// product or no link.
		webPageButton.setVisibility(product != null && product.description != null && !product.description.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.share_menu, menu);

		// Shortcuts 1 to 7 tell the share items apart; each shows only when its network is enabled.
		menuFacebook = menu.findItem(R.id.facebook);
		menuFacebook.setNumericShortcut('1');
		menuFacebook.setVisible(AppSettings.getInstance().socialSettings.isFacebookEnabled());
		menuFacebook.setOnMenuItemClickListener(this);

		menuTwitter = menu.findItem(R.id.twitter);
		menuTwitter.setNumericShortcut('2');
		menuTwitter.setVisible(AppSettings.getInstance().socialSettings.isTwitterEnabled());
		menuTwitter.setOnMenuItemClickListener(this);

		menuGooglePlus = menu.findItem(R.id.googleplus);
		menuGooglePlus.setNumericShortcut('3');
		menuGooglePlus.setVisible(AppSettings.getInstance().socialSettings.isGooglePlusEnabled());
		menuGooglePlus.setOnMenuItemClickListener(this);

		menuLinkedIn = menu.findItem(R.id.linkedin);
		menuLinkedIn.setNumericShortcut('4');
		menuLinkedIn.setVisible(AppSettings.getInstance().socialSettings.isLinkedInEnabled());
		menuLinkedIn.setOnMenuItemClickListener(this);

		menuSms = menu.findItem(R.id.sms);
		menuSms.setNumericShortcut('5');
		menuSms.setVisible(AppSettings.getInstance().socialSettings.isSmsEnabled());
		menuSms.setOnMenuItemClickListener(this);

		menuEmail = menu.findItem(R.id.email);
		menuEmail.setNumericShortcut('6');
		menuEmail.setVisible(AppSettings.getInstance().socialSettings.isEmailEnabled());
		menuEmail.setOnMenuItemClickListener(this);

		menuWhatsApp = menu.findItem(R.id.whatsapp);
		menuWhatsApp.setNumericShortcut('7');
		menuWhatsApp.setVisible(AppSettings.getInstance().socialSettings.canShareWhatsApp(this));
		menuWhatsApp.setOnMenuItemClickListener(this);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Opens the given link in a browser.
	 */
	final void openWebPage(final String url) {
		// NEW_TASK lets the browser open in its own task.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Opens the quantity dialog, starting from the quantity already in the cart.
	 */
	final void openQuantityDialog() {
		// The cart is keyed by the row id kept in timestamp; the dialog opens at the quantity
		// already held for it.
		AddQuantityDialog.newInstance(MainApp.getInstance().cart.getQuantity(product.timestamp))
				.show(getSupportFragmentManager(), "ADD_QUANTITY");
	}

	/**
	 * Puts the confirmed quantity of this product in the cart.
	 */
	@Override
	public final void onQuantityConfirmed(final int quantity) {
		// Passes the row id, name and price along with the quantity, so the cart can build its
		// summary without reading the table.
		MainApp.getInstance().cart.addProduct(product.timestamp, product.name, quantity, product.price);
	}

	/**
	 * Writes the order e-mail to the products mail: the products text followed by the cart summary.
	 */
	final void performAction() {
		String text = AppSettings.getInstance().textSettings.getProductsInfo(this);
		// The cart summary is appended only when the cart returns one.
		final String summary = MainApp.getInstance().cart.buildSummary(this);
		if (summary != null)
			text += summary;
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		// EXTRA_EMAIL takes an array of addresses, even for one recipient.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppSettings.getInstance().getProductsMail()});
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.request_info_subject));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.request_info_chooser)));
	}

	@Override
	public final void share(final String provider) {
		// Google+ is shared straight from here; every other network goes through PostMessageActivity.
		// Nothing is shared until the product has loaded.
		if (product == null)
			return;
		if (provider.equalsIgnoreCase(ShareNetwork.GOOGLEPLUS.toString())) {
			// Name, then description, then the link when present, each separated by a blank line;
			// the first image, if any, goes with it.
			String message = product.name + "\n\n" + product.code;
			if (product.description != null)
				message += "\n\n" + product.description;
			MainApp.getInstance().dataStore.share(this, provider, message,
					product.images.size() > 0 ? product.images.get(0) : null);
		} else {
			// Only the table code and row id travel, and PostMessageActivity reads the text and
			// image from the row itself.
			final Intent intent = new Intent(this, PostMessageActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putString("PROVIDER", provider);
			bundle.putInt("DETAIL", ProductTable.typeCode);
			bundle.putLong("ID", product.timestamp);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public final void showMessage(final String message) {
		// Views may only be touched from the UI thread
		runOnUiThread(new ProductDetailErrorRunnable(this));
	}
}
