/*
 * Robolectric tests of the splash screen's start-up work. startSplash builds the splash and
 * returns the intent of the screen it opens; count reads a provider table's row count. The tests
 * check that a first start installs the bundled content and opens registration, and that a
 * registered user goes to the main screen. They also check that a pending registration JSON is
 * posted at start, and that a changed database version clears stored zip timestamps before the
 * bundled content is loaded again.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.activity.RegistrationActivity;
import com.valvolor.multiapps.ma00009.activity.SplashscreenActivity;
import com.valvolor.multiapps.ma00009.database.DatabaseHelper;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	static int count(Uri uri) {
		// Queries all columns with no filter; the cursor is closed before returning so that
		// repeated counts do not leave it open.
		Cursor cursor = MainApp.getInstance().getContentResolver().query(uri, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** Starts the splash screen and returns the intent of the screen it opens. */
	static Intent startSplash() {
		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
		Waits.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstStartInstallsBundledContentThenRegistrationAndLaterTheMainScreen() {
		MainApp app = MainApp.getInstance();
		// On a first start with nobody registered, the splash opens the registration form.
		assertTrue(startSplash().getComponent().getClassName().equals(RegistrationActivity.class.getName()));

		// At least two rows in each list section and exactly one about-us row show the bundled
		// content was installed.
		for (Uri uri : new Uri[] { Provider.NEWS_URI, Provider.COUPON_URI, Provider.CATEGORY_URI, Provider.PRODUCT_URI,
				Provider.CONTACT_URI, Provider.PHOTOGALLERY_URI })
			assertTrue(uri.toString(), count(uri) >= 2);
		assertEquals(1, count(Provider.ABOUTUS_URI));
		// data_exist.txt in the base directory marks the install on disk, and the preferences
		// record both the bundled zip load and the current database version.
		assertTrue(new File(new StoragePaths(app).getBaseDir() + "/data_exist.txt").exists());
		assertTrue(app.preferences.isDefaultZipLoaded());
		assertEquals(DatabaseHelper.version, app.preferences.getVersion());

		// Saved so that the next start reads a registered user and opens the main screen.
		app.preferences.setUserRegistered(true);
		app.preferences.save(app);
		assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
	}

	@Test
	public void pendingRegistrationIsSentAtTheNextStart() throws Exception {
		ContentServer.start(8099, new File("stubs/content/server"));
		try {
			MainApp app = MainApp.getInstance();
			// A pending JSON, as the registration form stores it when the server is down.
			app.preferences.setRegistrationJson("{\"name\":\"Anna\"}");
			app.preferences.save(app);

			assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
			// The send finishes after the main screen intent is already out, so the test waits for
			// the flag.
			Waits.until(() -> app.preferences.isUserRegistered());
			assertNull(app.preferences.getRegistrationJson());
			// The last recorded body is compared because the static list is never cleared in this
			// class; the bytes must match the stored JSON exactly.
			assertEquals("{\"name\":\"Anna\"}", new String(ContentServer.registrations.get(ContentServer.registrations.size() - 1), "UTF-8"));
		} finally {
			ContentServer.stop();
		}
	}

	@Test
	public void changedDatabaseVersionResetsStoredTimestamps() {
		MainApp app = MainApp.getInstance();
		// Stored version is one below the current one, with news timestamp 1234 and the bundled
		// zip marked loaded.
		app.preferences.setVersion(DatabaseHelper.version - 1);
		app.preferences.putTimestamp("news.zip", 1234L);
		app.preferences.setNewsZipTimestamp("news.zip");
		app.preferences.markDefaultZipLoaded(true);
		app.preferences.save(app);

		// create() alone runs the version check; the timestamp is already 0 right after it, while
		// the bundled reload completes later, hence the wait.
		Robolectric.buildActivity(SplashscreenActivity.class).create();

		assertEquals(0L, app.preferences.getNewsZipTimestamp());
		Waits.until(() -> app.preferences.isDefaultZipLoaded());
	}
}
