package com.valvolor.multiapps.ma00009.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.table.CouponTable;
import com.valvolor.multiapps.ma00009.table.NewsTable;
import com.valvolor.multiapps.ma00009.table.PhotoGalleryTable;
import com.valvolor.multiapps.ma00009.table.ProductTable;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Composes a post for a social network ("PROVIDER") from a detail item ("DETAIL" = the table's
 * typeCode, "ID" = its row, "INDEX" = the photo of a gallery) and sends it through the DataStore.
 */
public class PostMessageActivity extends BaseActivity implements View.OnClickListener, Runnable {
	private String provider;
	private String image;
	private String message;
	private boolean sending;

	private EditText messageText;
	private Button sendButton;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_message);

		Bundle extras = getIntent().getExtras();
		provider = extras.getString("PROVIDER");
		setTitle(getString(R.string.post_message_title, provider));

		messageText = (EditText) findViewById(R.id.post_message_text);
		progress = (ProgressBar) findViewById(R.id.post_message_progress);
		sendButton = (Button) findViewById(R.id.post_message_send);
		sendButton.setOnClickListener(this);

		// A text the user edited before a rotation is restored over this one.
		messageText.setText(loadItem(extras.getInt("DETAIL"), extras.getLong("ID"),
				(int) extras.getLong("INDEX")));
		showProgress(false);
	}

	/**
	 * Reads the item and returns its post text (title, text, link); keeps its image file, the
	 * first one or, for a gallery, the photo at index.
	 */
	private String loadItem(int detail, long id, int index) {
		StoragePaths paths = new StoragePaths(this);
		Uri uri = Provider.PHOTOGALLERY_URI;
		String imageDir = paths.getPhotogalleryImgDir();
		if (detail == NewsTable.typeCode) {
			uri = Provider.NEWS_URI;
			imageDir = paths.getNewsImgDir();
		} else if (detail == CouponTable.typeCode) {
			uri = Provider.COUPON_URI;
			imageDir = paths.getCouponImgDir();
		} else if (detail == ProductTable.typeCode) {
			uri = Provider.PRODUCT_URI;
			imageDir = paths.getProductImgDir();
		}
		boolean gallery = detail == PhotoGalleryTable.typeCode;
		boolean product = detail == ProductTable.typeCode;

		StringBuilder text = new StringBuilder();
		Cursor cursor = getContentResolver().query(uri, null, "_id=?",
				new String[] { String.valueOf(id) }, null);
		if (cursor.moveToFirst()) {
			text.append(cursor.getString(cursor.getColumnIndex(product ? "name" : "title")));
			String body = gallery ? null : cursor.getString(cursor.getColumnIndex(product ? "description" : "detail"));
			try {
				JSONArray images = new JSONArray(cursor.getString(cursor.getColumnIndex("imgs")));
				if (gallery) {
					body = images.getJSONObject(index).getString("description");
					image = imageDir + images.getJSONObject(index).getString("image");
				} else if (images.length() > 0 && !images.getString(0).isEmpty()) {
					image = imageDir + images.getString(0);
				}
			} catch (JSONException e) {
				// The post goes without an image.
				e.printStackTrace();
			}
			if (body != null && !body.isEmpty())
				text.append("\n\n").append(Html.fromHtml(body).toString().trim());
			String link = MainApp.addHttpPrefix(cursor.getString(cursor.getColumnIndex("link")));
			if (link != null && !link.isEmpty())
				text.append("\n\n").append(link);
		}
		cursor.close();
		return text.toString();
	}

	/**
	 * Sends the text on a worker thread, showing the progress meanwhile.
	 */
	@Override
	public final void onClick(View v) {
		if (sending)
			return;
		setSending(true);
		showProgress(true);
		message = messageText.getText().toString();
		new Thread(this).start();
	}

	/**
	 * Posts; the screen closes once sent, an error shows on the UI thread.
	 */
	@Override
	public final void run() {
		try {
			MainApp.getInstance().dataStore.post(provider, message, image);
			finish();
		} catch (IOException e) {
			runOnUiThread(new PostMessageErrorRunnable(this));
		}
	}

	final void showProgress(boolean show) {
		progress.setVisibility(show ? View.VISIBLE : View.GONE);
		sendButton.setEnabled(!show);
	}

	final void setSending(boolean sending) {
		this.sending = sending;
	}
}
