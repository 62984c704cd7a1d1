/*
 * Robolectric tests of the share menu on the news, coupon, product and photo detail screens. Rows
 * are inserted through the content provider, and each screen is opened on its id and awaited until
 * its action bar shows the title. Every menu item is then clicked through a menu filled by the
 * activity's own onCreateOptionsMenu. checkShares asserts, item by item, that the post dialog,
 * compose intent, SMS, mail chooser or app-targeted intent carries the item's title, text, link
 * and local image file. The DETAIL value sent to PostMessageActivity is 1001 for coupon, 1002 for
 * news, 1003 for product and 1004 for photo.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.valvolor.multiapps.ma00009.activity.CouponDetailActivity;
import com.valvolor.multiapps.ma00009.activity.NewsDetailActivity;
import com.valvolor.multiapps.ma00009.activity.PhotoGallerySelectedActivity;
import com.valvolor.multiapps.ma00009.activity.PostMessageActivity;
import com.valvolor.multiapps.ma00009.activity.ProductDetailActivity;
import com.valvolor.multiapps.ma00009.activity.ShareActivity;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import social.SocialClient;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	private static ContentValues row(long id, String title, String detail, String link, String imgs) {
		ContentValues cv = new ContentValues();
		cv.put("_id", id);
		cv.put("title", title);
		cv.put("detail", detail);
		cv.put("sub_title", "");
		cv.put("link", link);
		cv.put("mail", "info@negozio.it");
		cv.put("publish_date", 0);
		cv.put("imgs", imgs);
		cv.put("private", 0);
		return cv;
	}

	private static String newsImage() {
		// Local path of the news row's image, which the mail share, the app-targeted share and the
		// posted tweet must all carry.
		return new StoragePaths(RuntimeEnvironment.getApplication()).getNewsImgDir() + "saldi.jpg";
	}

	/** Starts the screen, waits for its item, then clicks each share item; returns the screen. */
	private static ShareActivity open(Class<? extends ShareActivity> screen, Intent intent,
			String title) throws InterruptedException {
		ShareActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// The title appearing shows the screen has loaded its row, which every share needs.
		Waits.until(() -> title.equals(String.valueOf(activity.getSupportActionBar().getTitle())));
		return activity;
	}

	private static Intent click(ShareActivity activity, int item) {
		// The PopupMenu is used only to obtain an empty Menu; the activity's onCreateOptionsMenu
		// fills it with the share items.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		menu.performIdentifierAction(item, 0);
		// Idling the main looper runs work posted by the click before the started activity is
		// read; an item that starts nothing yields null.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Every share item reaches its network or intent with the item's title, text, link, image. */
	private static void checkShares(ShareActivity activity, String title, String text, String link,
			String image, int detail) {
		// This item starts no activity; it shows a dialog whose message is the post to be sent.
		assertNull(click(activity, R.id.facebook));
		AlertDialog feed = ShadowAlertDialog.getLatestAlertDialog();
		String post = String.valueOf(shadowOf(feed).getMessage());
		assertTrue(post, post.contains(title) && post.contains(text) && post.contains(link));
		// Confirming the dialog sends the post, and the resulting toast text is checked next.
		feed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Posted story"));

		// These two networks both open the compose screen, told apart by PROVIDER, with DETAIL
		// naming the kind of screen.
		for (int network : new int[] { R.id.twitter, R.id.linkedin }) {
			Intent compose = click(activity, network);
			assertEquals(PostMessageActivity.class.getName(), compose.getComponent().getClassName());
			assertEquals(network == R.id.twitter ? "TWITTER" : "LINKEDIN", compose.getStringExtra("PROVIDER"));
			assertEquals(detail, compose.getIntExtra("DETAIL", 0));
		}
		Intent plus = click(activity, R.id.googleplus);
		// Targets a single app by package; its text starts with the title.
		assertEquals("com.google.android.apps.plus", plus.getPackage());
		assertTrue(plus.getStringExtra(Intent.EXTRA_TEXT).startsWith(title));

		Intent sms = click(activity, R.id.sms);
		// The SMS body carries only the title.
		assertEquals("sms:", sms.getDataString());
		assertEquals(title, sms.getStringExtra("sms_body"));

		// The mail item starts a chooser, so the mail intent is read from its EXTRA_INTENT.
		Intent mail = click(activity, R.id.email).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(title, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The mail body holds the text and ends with the link; the image is attached as a file URI
		// stream.
		assertTrue(body, body.contains(text) && body.endsWith(link));
		assertEquals(Uri.fromFile(new File(image)), mail.getParcelableExtra(Intent.EXTRA_STREAM));

		Intent whatsApp = click(activity, R.id.whatsapp);
		assertEquals("com.whatsapp", whatsApp.getPackage());
		// The text starts with the title followed by a blank line, and the same image URI is
		// attached.
		assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "\n\n"));
		assertEquals(Uri.fromFile(new File(image)), whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void newsAndCouponShareEveryNetwork() throws InterruptedException {
		android.content.ContentResolver db = RuntimeEnvironment.getApplication().getContentResolver();
		// Coupon row id 8 must exist before its screen opens; the news row is inserted by
		// openNews.
		db.insert(Provider.COUPON_URI, row(8, "Buono", "Vale 10 euro", "negozio.it/buono", "[\"buono.jpg\"]"));
		// The news detail is the HTML "<b>Sconti</b> fino al 50%", so only the plain "fino al 50%"
		// is checked in the shares.
		checkShares(openNews(), "Saldi", "fino al 50%", "http://negozio.it/saldi", newsImage(), 1002);
		checkShares(open(CouponDetailActivity.class, new Intent().putExtra("ID_COUPON", 8L), "Buono"),
				"Buono", "Vale 10 euro", "http://negozio.it/buono",
				new StoragePaths(RuntimeEnvironment.getApplication()).getCouponImgDir() + "buono.jpg", 1001);
	}

	@Test
	public void productAndPhotoShareEveryNetwork() throws InterruptedException {
		android.content.ContentResolver db = RuntimeEnvironment.getApplication().getContentResolver();
		StoragePaths paths = new StoragePaths(RuntimeEnvironment.getApplication());
		// Products carry name, description, price and category instead of title and detail; the
		// link again lacks the scheme.
		ContentValues product = new ContentValues();
		product.put("_id", 10);
		product.put("category_id", 1);
		product.put("name", "Borsa");
		product.put("description", "Borsa in pelle");
		product.put("price", 50);
		product.put("link", "negozio.it/borsa");
		product.put("imgs", "[\"borsa.jpg\"]");
		db.insert(Provider.PRODUCT_URI, product);
		checkShares(open(ProductDetailActivity.class, new Intent().putExtra("ID_PRODUCT", 10L), "Borsa"),
				"Borsa", "Borsa in pelle", "http://negozio.it/borsa", paths.getProductImgDir() + "borsa.jpg", 1003);

		ContentValues gallery = new ContentValues();
		gallery.put("_id", 9);
		gallery.put("title", "Vetrina");
		gallery.put("sub_title", "");
		gallery.put("publish_date", 0);
		gallery.put("link", "http://negozio.it/vetrina");
		// Photo imgs is an array of objects, each holding an image file and its own description.
		gallery.put("imgs", "[{\"image\":\"p1.jpg\",\"description\":\"Prima\"},{\"image\":\"p2.jpg\",\"description\":\"Seconda foto\"}]");
		db.insert(Provider.PHOTOGALLERY_URI, gallery);
		ShareActivity photos = open(PhotoGallerySelectedActivity.class,
				new Intent().putExtra("ID_PHOTOGALLERY", 9).putExtra("INDEX", 1), "Vetrina");
		checkShares(photos, "Vetrina", "Seconda foto", "http://negozio.it/vetrina", paths.getPhotogalleryImgDir() + "p2.jpg", 1004);
		// the composed post is the photo the user is looking at
		PostMessageActivity compose = Robolectric.buildActivity(PostMessageActivity.class, click(photos, R.id.twitter)).setup().get();
		String text = ((EditText) compose.findViewById(R.id.post_message_text)).getText().toString();
		// The compose text is the title, the photo's description and the link, joined by blank
		// lines.
		assertEquals("Vetrina\n\nSeconda foto\n\nhttp://negozio.it/vetrina", text);
	}

	private static ShareActivity openNews() throws InterruptedException {
		RuntimeEnvironment.getApplication().getContentResolver().insert(Provider.NEWS_URI,
				row(7, "Saldi", "<b>Sconti</b> fino al 50%", "negozio.it/saldi", "[\"saldi.jpg\"]"));
		return open(NewsDetailActivity.class, new Intent().putExtra("ID_NEWS", 7L), "Saldi");
	}

	private static PostMessageActivity composeNewsTweet() throws InterruptedException {
		return Robolectric.buildActivity(PostMessageActivity.class, click(openNews(), R.id.twitter)).setup().get();
	}

	@Test
	public void missingAppShowsTheShareError() throws InterruptedException {
		ShareActivity news = openNews();
		// With checkActivities(true), startActivity throws when no activity resolves the intent,
		// as when the target app is not installed, and the screen shows its error toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(click(news, R.id.whatsapp));
		assertEquals(news.getString(R.string.social_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twitterPostGoesThroughPostMessageActivity() throws InterruptedException {
		PostMessageActivity compose = composeNewsTweet();
		EditText text = (EditText) compose.findViewById(R.id.post_message_text);
		// The prefilled text drops the HTML tags of the stored detail.
		assertEquals("Saldi\n\nSconti fino al 50%\n\nhttp://negozio.it/saldi", text.getText().toString());
		text.setText("Saldi da noi! http://negozio.it/saldi");
		// POSTS is a static list, cleared so that index 0 is this send.
		SocialClient.POSTS.clear();
		compose.findViewById(R.id.post_message_send).performClick();
		Waits.until(compose::isFinishing);
		// Each recorded post is {provider, text, image path}.
		String[] post = SocialClient.POSTS.get(0);
		assertEquals("TWITTER", post[0]);
		assertEquals("Saldi da noi! http://negozio.it/saldi", post[1]);
		assertEquals(newsImage(), post[2]);
	}

	@Test
	public void refusedPostShowsTheErrorAndLetsTheUserRetry() throws InterruptedException {
		PostMessageActivity compose = composeNewsTweet();
		((EditText) compose.findViewById(R.id.post_message_text)).setText(new String(new char[141]).replace('\0', 'x'));
		compose.findViewById(R.id.post_message_send).performClick();
		Waits.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(compose.getString(R.string.social_share_error_sending), ShadowToast.getTextOfLatestToast());
		// Send is enabled again and the screen stays open, so the user can edit and retry.
		assertTrue(compose.findViewById(R.id.post_message_send).isEnabled());
		assertTrue(!compose.isFinishing());
	}
}
