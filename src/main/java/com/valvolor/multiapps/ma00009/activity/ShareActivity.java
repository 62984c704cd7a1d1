/*
 * Base screen that shares one item's name, description, link and image through a menu of networks.
 * A set*Data call first fills the four share fields, then onMenuItemClick matches the tapped item
 * by its numeric shortcut and sends those fields to Facebook, to the app data store for other
 * networks, or to an SMS or mail path. Facebook sharing uses the active session when it is open
 * and otherwise opens one, with SessionCallback resuming the share; dialog results come back
 * through onActivityResult. Subclasses must assign uiHelper and the menu fields before the
 * lifecycle and click methods run.
 */
package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.model.Coupon;
import com.valvolor.multiapps.ma00009.model.News;
import com.valvolor.multiapps.ma00009.model.Photo;
import com.valvolor.multiapps.ma00009.model.PhotoGallery;
import com.valvolor.multiapps.ma00009.model.Product;
import com.valvolor.multiapps.ma00009.sharing.ShareListener;
import com.valvolor.multiapps.ma00009.sharing.ShareNetwork;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

public abstract class ShareActivity extends BaseActivity implements
		MenuItem.OnMenuItemClickListener, ShareListener {
	// data to show and share
	private String shareName;
	private String shareDescription;
	private String shareLink;
	private String shareImage;

	// menu items
	protected MenuItem menuFacebook; 
	protected MenuItem menuTwitter; 
	protected MenuItem menuGooglePlus; 
	protected MenuItem menuLinkedIn; 
	protected MenuItem menuSms; 
	protected MenuItem menuEmail; 
	protected MenuItem menuWhatsApp; 
	
	/**
	 * Not created here; onActivityResult, onPause and onResume all dereference it, so a subclass
	 * must set it first.
	 */
	protected UiLifecycleHelper uiHelper;
	private Session.StatusCallback sessionCallback = new SessionCallback(this);
	/**
	 * Package-private so SessionCallback can read it; set to true on each shareOnFacebook call and
	 * never cleared in this class.
	 */
	boolean pendingShare;

	/**
	 * Replaces every tag with a space, then every '<' run up to a line break, then the first text
	 * up to a '>' (a tag cut at the start), and turns &nbsp; and &amp; into spaces. A null input
	 * throws NullPointerException.
	 */
	private static String stripHtml(String html) {
		return html.replaceAll("<(.*?)\\>", " ").replaceAll("<(.*?)\\\n", " ")
				.replaceFirst("(.*?)\\>", " ").replaceAll("&nbsp;", " ")
				.replaceAll("&amp;", " ");
	}
	
	/**
	 * Called first by every set*Data method so fields from a previously shown item never carry
	 * into the next share, even when the new item is null.
	 */
	private void clearShareData() {
		shareName = null;
		shareDescription = null;
		shareLink = null;
		shareImage = null;
	}
	
	/**
	 * Maps the news title to the name, the stripped summary to the description and the author
	 * field to the link; the image is the first entry of images, or an empty string when the list
	 * is null or empty. A null summary makes stripHtml throw.
	 */
	public final void setNewsData(News news) {
		clearShareData();
		if (news != null) {
			shareName = news.title;
			shareDescription = stripHtml(news.summary);
			shareLink = news.author;
			shareImage = "";
			if (news.images != null)
				if (news.images.size() > 0)
					shareImage = news.images.get(0);
		}
	}

	public final void setCouponData(Coupon coupon) {
		clearShareData();
		if (coupon != null) {
			shareName = coupon.title;
			shareDescription = stripHtml(coupon.summary);
			shareLink = coupon.shop;
			shareImage = "";
			if (coupon.images != null)
				if (coupon.images.size() > 0)
					shareImage = coupon.images.get(0);
		}
	}

	/**
	 * Uses photo as the null guard but reads gallery without a check, so gallery must be non-null
	 * whenever photo is. The description comes from the photo path and the image from its caption.
	 */
	public final void setGalleryData(PhotoGallery gallery, Photo photo) {
		clearShareData();
		if (photo != null) {
			shareName = gallery.title;
			shareDescription = stripHtml(photo.path);
			shareLink = gallery.description;
			shareImage = photo.caption;
		}
	}

	/**
	 * Same pattern as setNewsData: the product code, stripped, becomes the description and the
	 * description field becomes the link.
	 */
	public final void setProductData(Product product) {
		clearShareData();
		if (product != null) {
			shareName = product.name;
			shareDescription = stripHtml(product.code);
			shareLink = product.description;
			shareImage = "";
			if (product.images != null)
				if (product.images.size() > 0)
					shareImage = product.images.get(0);
		}
	}

	/**
	 * With an open session it prefers the native share dialog and falls back to a web feed dialog;
	 * without one it opens a session and returns, leaving SessionCallback to call this method
	 * again once the session opens. The description is stripped again here even though the
	 * set*Data methods already stripped it.
	 */
	protected final void shareOnFacebook() {
		// call immediately using current session.. Try doing it
		// without opening a new session!
		pendingShare = true;
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			if (FacebookDialog.canPresentShareDialog(this
					.getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
				// Publish the post using the Share Dialog
				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
						this).setLink(shareLink).setName(shareName)
						.setDescription(stripHtml(shareDescription)).build();

				// Tracking the pending call lets uiHelper match the result that later arrives in
				// onActivityResult.
				uiHelper.trackPendingDialogCall(shareDialog.present());
			} else {
				// Publish the post using the Feed Dialog
				Bundle postParams = new Bundle();
				postParams.putString("name", shareName);
				postParams.putString("description",
						stripHtml(shareDescription));
				postParams.putString("link", shareLink);

				// Feed results go to PublishListener, which shows a toast for a posted, cancelled
				// or failed story.
				WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(
						this, Session.getActiveSession(), postParams))
						.setOnCompleteListener(new PublishListener(this))
						.build();
				feedDialog.show();
			}
		} else {
			// no open session: open one, the callback shares once it is opened
			Session.openActiveSession(this, true, sessionCallback);
		}
	}

	/**
	 * Forwards every activity result to uiHelper, which hands share dialog results to a new
	 * DialogCallback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new DialogCallback(this));
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// Items are matched by comparing numeric shortcuts as strings, so each menu item needs a
		// distinct shortcut; the first field in this order that matches wins, and every field
		// compared before the match must be non-null.
		final String menuShortCode = String.valueOf(menuItem
				.getNumericShortcut()); // the numeric shortcut is used as item id
		if (String.valueOf(menuFacebook.getNumericShortcut())
				.equals(menuShortCode)) {
			shareOnFacebook();
		} else if (String.valueOf(menuTwitter.getNumericShortcut()).equals(
				menuShortCode)) {
			MainApp.getInstance().dataStore.share(this, ShareNetwork.TWITTER);
		} else if (String.valueOf(menuGooglePlus.getNumericShortcut()).equals(
				menuShortCode)) {
			MainApp.getInstance().dataStore.share(this, ShareNetwork.GOOGLEPLUS);
		} else if (String.valueOf(menuLinkedIn.getNumericShortcut()).equals(
				menuShortCode)) { 
			MainApp.getInstance().dataStore.share(this, ShareNetwork.LINKEDIN);
		} else if (String.valueOf(menuSms.getNumericShortcut()).equals(
				menuShortCode)) { // no callback
			// Opens the SMS app with only the share name as the body; description, link and image
			// are not sent.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setData(Uri.parse("sms:"));
			smsIntent.putExtra("sms_body", shareName);
			startActivity(smsIntent);
		} else if (String.valueOf(menuEmail.getNumericShortcut()).equals(
				menuShortCode)) { // no callback
			MainApp.getInstance().dataStore.shareEmail(this, shareName,
					shareDescription, shareLink, shareImage);
		} else if (String.valueOf(menuWhatsApp.getNumericShortcut()).equals(
				menuShortCode)) { // no callback
			MainApp.getInstance().dataStore.shareWhatsApp(this, shareName,
					shareDescription, shareImage);
		}
		// Returning false leaves the click unconsumed for other handlers.
		return false; // pass event to others subscribers
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity as the data store's ShareListener on every resume, before the
		// app activation event and the uiHelper resume.
		MainApp.getInstance().dataStore.setListener(this);

		AppEventsLogger.activateApp(this);
		uiHelper.onResume();
	}
}
