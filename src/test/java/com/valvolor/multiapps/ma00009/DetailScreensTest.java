/*
 * Covers the news, coupon and photo gallery detail screens, the gallery list icon and the rotating
 * banners. insert writes a row whose texts are built from its id, open builds a screen and waits
 * until its loader shows the expected description, and the tests then click buttons and read the
 * intents Robolectric records. Timed behaviour, pager auto-paging and banner rotation, is moved
 * forward by idling the main looper for set durations, and rotations are replayed with
 * ActivityController.recreate. Image and banner files are written into the app's storage
 * directories from StoragePaths before the screens that read them are built.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.activity.BaseActivity;
import com.valvolor.multiapps.ma00009.activity.CouponDetailActivity;
import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.activity.NewsDetailActivity;
import com.valvolor.multiapps.ma00009.activity.PhotoGalleryGridActivity;
import com.valvolor.multiapps.ma00009.activity.PhotoGallerySelectedActivity;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.gallery.MediaGallery;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	/**
	 * Titles "Titolo <id>" and details "Testo <id>" let tests wait on and check the row's texts;
	 * the Uri is compared by reference, so only the Provider.PHOTOGALLERY_URI constant itself
	 * leaves out the detail, mail and private columns.
	 */
	static void insert(Uri uri, long id, String link, String mail, String imgs) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("title", "Titolo " + id);
		v.put("sub_title", "Sotto");
		v.put("publish_date", 0L);
		v.put("link", link);
		v.put("imgs", imgs);
		if (uri != Provider.PHOTOGALLERY_URI) {
			v.put("detail", "Testo " + id);
			v.put("mail", mail);
			v.put("private", 0);
		}
		MainApp.getInstance().getContentResolver().insert(uri, v);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Starts the screen and waits for its loader to show the row's description. */
	static <T extends Activity> T open(Class<T> type, Intent intent, String description) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		Waits.until(() -> description.equals(text(a, R.id.txt_description)));
		return a;
	}

	/** The e-mail inside the chooser the request-information button starts. */
	static Intent requestInformation(Activity a) {
		// The button starts a chooser whose EXTRA_INTENT holds the ACTION_SEND mail, with the
		// subject taken from the request_info_subject string resource.
		a.findViewById(R.id.btn_request_information).performClick();
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(a.getString(R.string.request_info_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		return mail;
	}

	@Test
	public void newsShowsItsRowAndItsButtonsOpenTheLinkAndWriteTheMail() {
		insert(Provider.NEWS_URI, 501, "www.esempio.it", "info@esempio.it", "[]");
		NewsDetailActivity a = open(NewsDetailActivity.class, new Intent().putExtra("ID_NEWS", 501L), "Testo 501");
		assertEquals("Titolo 501", a.getSupportActionBar().getTitle());
		// The news row has both a link and a mail, so the actions box is shown.
		assertEquals(View.VISIBLE, shown(a, R.id.actions_box));

		a.findViewById(R.id.btn_web_page).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.esempio.it", web.getDataString());

		Intent mail = requestInformation(a);
		assertArrayEquals(new String[] { "info@esempio.it" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The mail body ends with the row's title, so the receiver can tell which item is asked
		// about.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Titolo 501"));
	}

	@Test
	public void couponActionsBoxShowsWithOneButtonAndHidesWithNone() {
		// Coupon 601 has a mail, no link and one image; coupon 602 has neither a link nor a mail.
		insert(Provider.COUPON_URI, 601, null, "coupon@esempio.it", "[\"c.jpg\"]");
		insert(Provider.COUPON_URI, 602, null, null, "[]");
		CouponDetailActivity a = open(CouponDetailActivity.class, new Intent().putExtra("ID_COUPON", 601L), "Testo 601");
		// A single visible button, request information, is enough to keep the actions box shown.
		assertEquals(View.GONE, shown(a, R.id.btn_web_page));
		assertEquals(View.VISIBLE, shown(a, R.id.btn_request_information));
		assertEquals(View.VISIBLE, shown(a, R.id.actions_box));
		Intent mail = requestInformation(a);
		assertArrayEquals(new String[] { "coupon@esempio.it" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Titolo 601"));

		// Google+ gets the coupon's only image
		a.share("GOOGLEPLUS");
		// The Google+ share attaches the coupon's image as EXTRA_STREAM, a Uri whose path ends in
		// /img/c.jpg.
		Uri image = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(image.getPath().endsWith("/img/c.jpg"));

		CouponDetailActivity b = open(CouponDetailActivity.class, new Intent().putExtra("ID_COUPON", 602L), "Testo 602");
		assertEquals(View.GONE, shown(b, R.id.btn_web_page));
		assertEquals(View.GONE, shown(b, R.id.btn_request_information));
		assertEquals(View.GONE, shown(b, R.id.actions_box));
	}

	/** A share picked before the row has loaded, or for an id with no row, does nothing. */
	@Test
	public void shareWithoutALoadedRowDoesNothing() {
		// Id 999 is never inserted, so neither screen ever gets a row.
		NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("ID_NEWS", 999L)).setup().get();
		CouponDetailActivity coupon = Robolectric.buildActivity(CouponDetailActivity.class, new Intent().putExtra("ID_COUPON", 999L)).setup().get();
		// One pass of the wait lets both loaders finish with no row before sharing is tried.
		Waits.until(() -> true);
		for (String network : new String[] { "GOOGLEPLUS", "TWITTER" }) {
			news.share(network);
			coupon.share(network);
		}
		// Null means no share for either network started anything.
		assertEquals(null, shadowOf(news).getNextStartedActivity());
		assertEquals(null, shadowOf(coupon).getNextStartedActivity());
	}

	@Test
	public void galleryListIconKeepsThePortraitShapeOfItsImage() throws Exception {
		File icon = new File(new StoragePaths(MainApp.getInstance()).getPhotogalleryImgDir() + "alta.png");
		icon.getParentFile().mkdirs();
		// A 96 by 128 portrait PNG, written with the JVM's ImageIO into the gallery image
		// directory named by the icon column below.
		ImageIO.write(new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB), "png", icon);
		ContentValues v = new ContentValues();
		v.put("_id", 901L);
		v.put("title", "Galleria");
		v.put("sub_title", "Sotto");
		v.put("publish_date", 0L);
		v.put("icon", "alta.png");
		v.put("imgs", "[]");
		MainApp.getInstance().getContentResolver().insert(Provider.PHOTOGALLERY_URI, v);

		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.onDrawerItemSelected(AppSettings.getInstance().getSection(BaseActivity.SECTION_PHOTOGALLERY).position);
		Waits.until(() -> a.findViewById(R.id.listView) != null && ((ListView) a.findViewById(R.id.listView)).getCount() == 1);
		ListView list = (ListView) a.findViewById(R.id.listView);
		// The row is built straight from the adapter, so its icon can be read without a layout
		// pass.
		View row = list.getAdapter().getView(0, null, list);
		Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_icon)).getDrawable()).getBitmap();
		// The icon is scaled to a width of 128 with its ratio kept: 128 × 128 / 96 is about
		// 170.67, which ends as a height of 170.
		assertEquals(128, shown.getWidth());
		assertEquals(170, shown.getHeight());
	}

	@Test
	public void gridPhotoOpensThePagerWhoseCaptionFollowsSwipesAutoPagingAndRotation() {
		// Three photos, each with its caption, plus a link for the web button.
		insert(Provider.PHOTOGALLERY_URI, 701, "www.foto.it", null, "[{\"image\":\"a.jpg\",\"description\":\"Prima\"},"
				+ "{\"image\":\"b.jpg\",\"description\":\"Seconda\"},{\"image\":\"c.jpg\",\"description\":\"Terza\"}]");
		ActivityController<PhotoGalleryGridActivity> gridController = Robolectric.buildActivity(
				PhotoGalleryGridActivity.class, new Intent().putExtra("ID_PHOTOGALLERY", 701)).setup();
		Waits.until(() -> ((GridView) gridController.get().findViewById(R.id.gridView)).getCount() == 3);
		// after a rotation the grid gets the loader's cursor again
		PhotoGalleryGridActivity grid = gridController.recreate().get();
		GridView photos = (GridView) grid.findViewById(R.id.gridView);
		Waits.until(() -> photos.getAdapter().getCount() == 3);
		// The first cell starts the pager screen with INDEX 0.
		photos.performItemClick(null, 0, photos.getAdapter().getItemId(0));
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(PhotoGallerySelectedActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(0, open.getIntExtra("INDEX", -1));

		ActivityController<PhotoGallerySelectedActivity> controller = Robolectric.buildActivity(
				PhotoGallerySelectedActivity.class, open).setup();
		PhotoGallerySelectedActivity a = controller.get();
		Waits.until(() -> "Prima".equals(text(a, R.id.txt_description)));
		((MediaGallery) a.findViewById(R.id.photogallery_gallery)).setCurrentItem(1);
		// The caption follows setCurrentItem at once, with no wait needed.
		assertEquals("Seconda", text(a, R.id.txt_description));

		// After the rotation the pager is expected to stay on page 1, Seconda.
		PhotoGallerySelectedActivity b = controller.recreate().get();
		Waits.until(() -> "Seconda".equals(text(b, R.id.txt_description)));
		// taken off the window and put back, the pager still moves on once per interval
		MediaGallery pager = (MediaGallery) b.findViewById(R.id.photogallery_gallery);
		// The pager is removed and put back at the same index, so it goes through a detach and
		// attach before the timer is checked.
		ViewGroup parent = (ViewGroup) pager.getParent();
		int at = parent.indexOfChild(pager);
		parent.removeView(pager);
		parent.addView(pager, at);
		// the pager moves on by itself every 4.5 s and wraps after the last photo
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals("Terza", text(b, R.id.txt_description));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertEquals("Prima", text(b, R.id.txt_description));

		b.findViewById(R.id.btn_web_page).performClick();
		assertEquals("http://www.foto.it", shadowOf(b).getNextStartedActivity().getDataString());
	}

	@Test
	public void bannersRotateOpenTheirLinkAndKeepTheirPositionBetweenScreens() throws Exception {
		MainApp app = MainApp.getInstance();
		String dir = new StoragePaths(app).getBannersDir();
		new File(dir + "/img").mkdirs();
		JSONArray banners = new JSONArray();
		for (int i = 0; i < 3; i++) {
			try (FileOutputStream out = new FileOutputStream(dir + "/img/b" + i + ".png")) {
				Bitmap.createBitmap(64, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			banners.put(new JSONObject().put("_id", i).put("img", "b" + i + ".png").put("link", "www.banner" + i + ".it"));
		}
		// The file holds an object with multiapp, then banners, then the array built above.
		Files.write(new File(dir + "banners.json").toPath(),
				new JSONObject().put("multiapp", new JSONObject().put("banners", banners)).toString().getBytes());
		// loadBanners returns true once it has read the file written above.
		assertTrue(AppSettings.getInstance().banners.loadBanners(app));
		// Banners are enabled and the stored index set to 1 before the screen is built, so the
		// view starts on the second banner.
		app.preferences.setEnabledBanners(app, true);
		AppSettings.getInstance().banners.setBannerIndex(1);

		ActivityController<PhotoGalleryGridActivity> screen = Robolectric.buildActivity(PhotoGalleryGridActivity.class).setup();
		BannersFactory view = (BannersFactory) screen.get().findViewById(R.id.banner);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(1, view.getCurrentPosition());
		// Robolectric never shows the window by itself; then the banner moves on every 5 s
		screen.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(2, view.getCurrentPosition());
		// Pausing the screen writes the current position, 2, back into the settings for the next
		// screen to start from.
		screen.pause();
		assertEquals(2, AppSettings.getInstance().banners.getBannerIndex());

		view.getCurrentView().performClick();
		Intent link = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.banner2.it", link.getDataString());
	}
}
