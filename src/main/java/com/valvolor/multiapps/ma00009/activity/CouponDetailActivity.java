/*
 * Shows one coupon, whose id arrives as the "ID_COUPON" long extra, by loading its row through a
 * CursorLoader on Provider.COUPON_URI filtered by _id. onLoadFinished copies the row into a News
 * object, fills the title, description, date and image gallery, and shows or hides the web-page,
 * request-info and actions views depending on which fields are present. The coupon field stays
 * null until a row has been read, and share returns early in that case. The data store listener
 * points at this activity only between onResume and onPause.
 */
package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.gallery.MediaGallery;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.model.News;
import com.valvolor.multiapps.ma00009.sharing.ShareListener;
import com.valvolor.multiapps.ma00009.sharing.ShareNetwork;
import com.valvolor.multiapps.ma00009.table.CouponTable;
import com.facebook.UiLifecycleHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponDetailActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor>,
		ShareListener {

	// Instance state elements

	private long couponId;

	/**
	 * Last coupon read by onLoadFinished; null until at least one row has arrived.
	 */
	News coupon;

	// UI Elements

	private LinearLayout actionsBox;

	private TextView descriptionView;
	private LinearLayout webPageButton;

	private TextView dateView;

	private MediaGallery mediaGallery;
	private TextView webPageView;
	private TextView requestInfoView;

	/**
	 * Application full path data manager.
	 */
	private StoragePaths storage;
	private LinearLayout requestInfoButton;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_coupon_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		storage = new StoragePaths(this);

		// Retrieve selected coupon
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, couponId keeps its default 0 and the loader selection becomes "_id =
			// 0".
			this.couponId = extras.getLong("ID_COUPON");
		}

		// Start the Lifecycle Helper to monitor Facebook Session
		super.uiHelper = new UiLifecycleHelper(this, null);
		// uiHelper is a ShareActivity field; it is created with no session callback and handed the
		// same saved state the activity received.
		super.uiHelper.onCreate(savedInstanceState);

		// ActionBar background change
		Drawable background = getResources().getDrawable(
				R.drawable.background_actionbar);
		getSupportActionBar().setBackgroundDrawable(background);

		// UI Elements
		this.mediaGallery = (MediaGallery) findViewById(R.id.coupon_gallery);
		// The placeholder is set before any images are known; the real list is only passed in once
		// the loader delivers.
		this.mediaGallery.setPlaceholderImage(R.drawable.template_coupon_fake);

		// Description
		this.descriptionView = (TextView) findViewById(R.id.txt_description);

		// Date
		this.dateView = (TextView) findViewById(R.id.txt_date);

		// Web page
		this.webPageView = (TextView) findViewById(R.id.txt_web_page);
		this.webPageView.setText(R.string.detail_web_page);
		this.webPageButton = (LinearLayout) findViewById(R.id.btn_web_page);
		this.webPageButton
				.setOnClickListener(new CouponDetailSocialClickListener(this));

		// Request information
		this.requestInfoView = (TextView) findViewById(R.id.txt_request_information);
		// The request-info label text comes from AppSettings text settings rather than from a
		// string resource.
		this.requestInfoView.setText(AppSettings.getInstance().textSettings
				.getDetailInfo(this.getBaseContext()));
		this.requestInfoButton = (LinearLayout) findViewById(R.id.btn_request_information);
		this.requestInfoButton
				.setOnClickListener(new CouponDetailActionClickListener(this));

		// Actions box
		this.actionsBox = (LinearLayout) findViewById(R.id.actions_box);

		// Start the loader that reads the coupon, passing in this as the
		// LoaderCallbacks parameter.
		getSupportLoaderManager().initLoader(MainApp.getInstance().loaderId, null, this);

		// banners is an inherited field, assigned here after the loader has already been started.
		banners = (BannersFactory) findViewById(R.id.banner);

	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		super.onResume();
		// The data store calls back into this activity only while it is in the foreground; onPause
		// clears the listener again.
		MainApp.getInstance().dataStore.setListener(this);
	}

	/** {@inheritDoc} */
	@Override
	protected void onPause() {
		super.onPause();
		MainApp.getInstance().dataStore.setListener(null);
	}

	/**
	 * Carga el menu de compartir.
	 *
	 * @param menu
	 *            Menu.
	 * @return resultado de la superclase.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Menu items get inserted into the action bar
		getMenuInflater().inflate(R.menu.share_menu, menu);

		// Each share item gets a numeric shortcut from '1' to '7', is shown only if its network is
		// enabled in social settings, and routes clicks to this activity.
		this.menuFacebook = menu.findItem(R.id.facebook);
		this.menuFacebook.setNumericShortcut('1');
		this.menuFacebook.setVisible(AppSettings.getInstance().socialSettings
				.isFacebookEnabled());
		this.menuFacebook.setOnMenuItemClickListener(this);

		this.menuTwitter = menu.findItem(R.id.twitter);
		this.menuTwitter.setNumericShortcut('2');
		this.menuTwitter.setVisible(AppSettings.getInstance().socialSettings
				.isTwitterEnabled());
		this.menuTwitter.setOnMenuItemClickListener(this);

		this.menuGooglePlus = menu.findItem(R.id.googleplus);
		this.menuGooglePlus.setNumericShortcut('3');
		this.menuGooglePlus.setVisible(AppSettings.getInstance().socialSettings
				.isGooglePlusEnabled());
		this.menuGooglePlus.setOnMenuItemClickListener(this);

		this.menuLinkedIn = menu.findItem(R.id.linkedin);
		this.menuLinkedIn.setNumericShortcut('4');
		this.menuLinkedIn.setVisible(AppSettings.getInstance().socialSettings
				.isLinkedInEnabled());
		this.menuLinkedIn.setOnMenuItemClickListener(this);

		this.menuSms = menu.findItem(R.id.sms);
		this.menuSms.setNumericShortcut('5');
		this.menuSms.setVisible(AppSettings.getInstance().socialSettings
				.isSmsEnabled());
		this.menuSms.setOnMenuItemClickListener(this);

		this.menuEmail = menu.findItem(R.id.email);
		this.menuEmail.setNumericShortcut('6');
		this.menuEmail.setVisible(AppSettings.getInstance().socialSettings
				.isEmailEnabled());
		this.menuEmail.setOnMenuItemClickListener(this);

		this.menuWhatsApp = menu.findItem(R.id.whatsapp);
		this.menuWhatsApp.setNumericShortcut('7');
		// Unlike the other flags, WhatsApp visibility is computed against this context.
		this.menuWhatsApp.setVisible(AppSettings.getInstance().socialSettings
				.canShareWhatsApp(this));
		this.menuWhatsApp.setOnMenuItemClickListener(this);

		return super.onCreateOptionsMenu(menu);
	}

	/** {@inheritDoc} */
	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		// Now create and return a CursorLoader that will take care of
		// creating a Cursor for the data being displayed.
		return new android.support.v4.content.CursorLoader(getBaseContext(), Provider.COUPON_URI, null, "_id = "
				+ couponId, null, null);

	}

	/** {@inheritDoc} */
	@Override
	public void onLoadFinished(final android.support.v4.content.Loader<Cursor> loader, final Cursor cursor) {
		// Read the coupon from the cursor

		cursor.moveToPosition(-1);
		// Each row replaces coupon, so if several rows match, the last one wins. With no rows,
		// coupon keeps its previous value, which is null on the first load.
		while (cursor.moveToNext()) {

			// A fresh News per row keeps images from an earlier row or load from piling up in the
			// list.
			coupon = new News();

			// The coupon's _id is kept in the date field, and share later sends it as the item
			// id.
			coupon.date = cursor.getLong(cursor.getColumnIndex("_id"));
			coupon.title = cursor.getString(cursor.getColumnIndex("title"));
			coupon.summary = cursor.getString(cursor.getColumnIndex("detail"));
			coupon.publishedAt = cursor.getLong(cursor
					.getColumnIndex("publish_date"));
			// The mail column serves as the request-info recipient and decides whether that button
			// is shown.
			coupon.body = cursor.getString(cursor.getColumnIndex("mail"));
			// The link gets an http prefix through MainApp. It drives the web-page button and is
			// appended to Google+ share text.
			coupon.author = MainApp.addHttpPrefix(cursor.getString(cursor
					.getColumnIndex("link")));

			URLUtil.isValidUrl(coupon.author);

			// Get Images
			String imgs = cursor.getString(cursor.getColumnIndex("imgs"));
			// imgs holds a JSON array of file names, each prefixed with the coupon image
			// directory. For example, ["a.jpg",""] adds one path, couponImgDir + "a.jpg". On
			// malformed JSON, entries added before the failure stay in the list.
			try {
				JSONArray jsonImages = new JSONArray(imgs);
				for (int i = 0; i < jsonImages.length(); i++) {
					String image = jsonImages.getString(i);
					if (!image.isEmpty()) {
						coupon.images.add(storage.getCouponImgDir() + image);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Called even when coupon is null, which happens when no row was found on the first load.
		this.setNewsData(coupon);

		if (coupon != null) {
			getSupportActionBar().setTitle(coupon.title);
            if (coupon.summary != null) {
                // "\r\n" is replaced before "\n" so each Windows line break becomes one <br/> with
                // no stray "\r". For example, "a\r\nb\nc" becomes "a<br/>b<br/>c".
                String textHtml = coupon.summary.replace("\r\n", "<br/>");
                textHtml = textHtml.replace("\n", "<br/>");
                Spanned text = Html.fromHtml(textHtml);
				this.descriptionView.setText(text);
			}
			this.mediaGallery.setImages(getSupportFragmentManager(), coupon.images);

			// Date
			if (coupon.publishedAt >= 0) {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm",
						Locale.getDefault());
				String published = sdf.format(new Date(coupon.publishedAt));
				this.dateView.setText(published);
			}
		}

		// The description text is set only inside the block above, but its visibility is decided
		// here for every case, including a null coupon.
		boolean displayDescription = coupon != null && coupon.summary != null
				&& !coupon.summary.isEmpty();
		int descriptionVisibility = View.GONE;
		if (displayDescription) {
			descriptionVisibility = View.VISIBLE;
		}
		this.descriptionView.setVisibility(descriptionVisibility);

		boolean displayWebPage = coupon != null && coupon.author != null
				&& !coupon.author.isEmpty();
		int webPageVisibility = View.GONE;
		if (displayWebPage) {
			webPageVisibility = View.VISIBLE;
		}
		this.webPageButton.setVisibility(webPageVisibility);

		boolean displayRequestInfo = coupon != null && coupon.body != null
				&& !coupon.body.isEmpty();
		int requestInfoVisibility = View.GONE;
		if (displayRequestInfo) {
			requestInfoVisibility = View.VISIBLE;
		}
		this.requestInfoButton.setVisibility(requestInfoVisibility);

		// Actions box is shown when at least one button shows
		boolean displayActions = displayRequestInfo || displayWebPage;
		int actionsBoxVisibility = View.GONE;
		if (displayActions) {
			actionsBoxVisibility = View.VISIBLE;
		}
		this.actionsBox.setVisibility(actionsBoxVisibility);

	}

	/** {@inheritDoc} */
	@Override
	public void onLoaderReset(final android.support.v4.content.Loader<Cursor> loader) {

	}

	/**
	 * Opens the given web page in an external browser.
	 *
	 * @param url
	 *            Page address.
	 */
	final void openWebPage(final String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task instead of stacking it on this
		// activity's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Lets the user send an information request e-mail about the coupon.
	 */
	final void requestInformation() {
		String subject = getResources().getString(R.string.request_info_subject);
		// The message body is the configured event-info prefix followed directly by the coupon
		// title.
		String text = AppSettings.getInstance().textSettings
				.getEventInfo(getBaseContext()) + coupon.title;
		String chooserTitle = getResources().getString(R.string.request_info_chooser);

		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle e-mail.
		intent.setType("message/rfc822");
		// EXTRA_EMAIL expects an array, here holding the coupon's mail value as the only
		// recipient.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { coupon.body });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, chooserTitle));
	}

	@Override
	public final void share(final String provider) {
		// Nothing is shared until the coupon has loaded.
		if (coupon == null) {
			return;
		}
		// The provider name is compared case-insensitively with the enum's string form. Google+ is
		// the only network shared directly through the data store.
		if (provider
				.equalsIgnoreCase(ShareNetwork.GOOGLEPLUS.toString())) {
			// Builds the text from the title, then the summary and link when present, separated by
			// blank lines. For example, title "T", summary "S" and no link give "T\n\nS".
			String text = coupon.title;
			if (coupon.summary != null) {
				text += "\n\n" + coupon.summary;
			}
			if (coupon.author != null) {
				text += "\n\n" + coupon.author;
			}
			String imageUrl = null;
			// An image URL is sent when the coupon has one or more images, and the first
			// image is used.
			if (coupon.images != null && coupon.images.size() > 0) {
				imageUrl = coupon.images.get(0);
			}
			MainApp.getInstance().dataStore.share(this, provider, text,
					imageUrl);

		} else {

			// All other networks open PostMessageActivity, passing the provider name, the coupon
			// table type code, and coupon.date, which holds the row id.
			Intent intent = new Intent(this, PostMessageActivity.class);

			Bundle extras = new Bundle();
			extras.putString("PROVIDER", provider);
			extras.putInt("DETAIL", CouponTable.typeCode);
			extras.putLong("ID", coupon.date);

            intent.putExtras(extras);
            startActivity(intent);
		}
	}

	@Override
	public final void showMessage(final String message) {
        // The runnable is built from the activity alone and posted to the UI thread, so any view
        // work it does happens there whatever thread calls showMessage.
        this.runOnUiThread(new CouponDetailErrorRunnable(this));
	}
}
