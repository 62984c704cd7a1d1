/*
 * Robolectric tests of SyncManager against the local content server. sync() calls checkUpdates and
 * waits for the listener, after which tests read the first row of each section and the stored zip
 * timestamps. They check that changed sections are replaced and unchanged ones kept, and that
 * nothing is downloaded twice. They also check that a garbage collection during a pending reply
 * does not lose the callback, that a section with a broken entry keeps its old rows, and that a
 * badly typed reply still ends the sync. serveCopy lets a test edit the served files by restarting
 * the server on a temporary copy.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.importer.AssetUpdater;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.importer.SyncManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Before
	public void startServer() throws Exception {
		ContentServer.start(8099, new File("stubs/content/server"));
	}

	@After
	public void stopServer() {
		ContentServer.stop();
	}

	static String firstText(Uri uri, String column) {
		// Ordered by _id so the first row is stable; the result of moveToFirst is not checked, so
		// the table must hold a row.
		Cursor cursor = MainApp.getInstance().getContentResolver().query(uri, null, null, null, "_id");
		cursor.moveToFirst();
		String text = cursor.getString(cursor.getColumnIndex(column));
		cursor.close();
		return text;
	}

	static void sync() {
		// A one-element array lets the listener lambda set a flag that the wait can read.
		boolean[] done = { false };
		SyncManager manager = new SyncManager(MainApp.getInstance());
		manager.listener = () -> done[0] = true;
		manager.checkUpdates();
		Waits.until(() -> done[0]);
	}

	@Test
	public void syncInstallsChangedSectionsOnceAndKeepsTheOthers() {
		MainApp app = MainApp.getInstance();
		// Installs the bundled content first, so every section has rows to compare and an about-us
		// text to keep.
		new AssetUpdater(app).installAll();
		String aboutUs = firstText(Provider.ABOUTUS_URI, "detail");

		sync();

		for (Uri uri : new Uri[] { Provider.NEWS_URI, Provider.COUPON_URI, Provider.PRODUCT_URI, Provider.CATEGORY_URI,
				Provider.PHOTOGALLERY_URI, Provider.CONTACT_URI })
			assertTrue(uri.toString(), firstText(uri, columnOf(uri)).startsWith("Aggiornato"));
		// About us stays as installed; its timestamp remains 0 below.
		assertEquals(aboutUs, firstText(Provider.ABOUTUS_URI, "detail"));
		assertTrue(app.preferences.isEnabledBanners());
		assertTrue(AppSettings.getInstance().banners.getBanners().size() >= 2);
		assertNotEquals(0L, app.preferences.getNewsZipTimestamp());
		assertNotEquals(0L, app.preferences.getContactZipTimestamp());
		// The banners timestamp is checked against -1 rather than 0, so any other value shows the
		// banners archive was taken.
		assertNotEquals(-1L, app.preferences.getBannersZipTimestamp());
		assertEquals(0L, app.preferences.getAboutUsZipTimestamp());
		assertEquals("13", app.preferences.getNewsFilter()[0]);

		File zips = new File(new StoragePaths(app).getZipDir());
		for (File zip : zips.listFiles())
			zip.delete();
		sync();
		assertEquals(0, zips.listFiles().length);
	}

	/** The request thread has queued the reply before the collection; the main looper handles it after. */
	@Test
	public void syncCompletesAlthoughACollectionComesBeforeTheReplyIsHandled() throws Exception {
		boolean[] done = { false };
		SyncManager manager = new SyncManager(MainApp.getInstance());
		manager.listener = () -> done[0] = true;
		manager.checkUpdates();
		Thread.sleep(3000);
		System.gc();
		Waits.until(() -> done[0]);
	}

	/** Serves a copy of the server's content, which the test may change. */
	static File serveCopy() throws IOException {
		// Files.walk yields the root first and parents before children. The root relativizes to ""
		// and resolves to the existing temp directory, which REPLACE_EXISTING lets the copy
		// overwrite, so each directory exists before its files are copied.
		Path from = new File("stubs/content/server").toPath(), to = Files.createTempDirectory("server");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		ContentServer.stop();
		// Restarted on the same port so the app's address does not change; @After still stops it.
		ContentServer.start(8099, to.toFile());
		return to.toFile();
	}

	static void dropKey(File file, String section, int entry, String key) throws Exception {
		JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// entry is an index into the section's array, so 1 removes the key from the second entry.
		root.getJSONObject("multiapp").getJSONArray(section).getJSONObject(entry).remove(key);
		Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A section file with an entry short of a required key leaves that section as it was, not installed. */
	@Test
	public void sectionWithABrokenEntryKeepsItsRowsAndIsNotMarkedInstalled() throws Exception {
		File server = serveCopy();
		// One entry in each of three sections loses a key: the photo title, the contact social and
		// the product name.
		dropKey(new File(server, "photogallery/photogallery.json"), "photogallery", 1, "title");
		dropKey(new File(server, "contact/contact.json"), "contact", 1, "social");
		dropKey(new File(server, "product/product.json"), "product", 1, "name");
		MainApp app = MainApp.getInstance();
		new AssetUpdater(app).installAll();
		Uri[] kept = { Provider.PHOTOGALLERY_URI, Provider.CONTACT_URI, Provider.PRODUCT_URI };
		String[] before = new String[3];
		int[] rows = new int[3];
		for (int i = 0; i < 3; i++) {
			before[i] = firstText(kept[i], columnOf(kept[i]));
			// Both the first-row text and the row count are recorded, so a partly applied section
			// would show in either.
			rows[i] = StartupTest.count(kept[i]);
		}

		sync();

		for (int i = 0; i < 3; i++) {
			assertEquals(before[i], firstText(kept[i], columnOf(kept[i])));
			assertEquals(rows[i], StartupTest.count(kept[i]));
		}
		// the categories of the product archive still come in, but the archive is fetched again next time
		assertTrue(firstText(Provider.CATEGORY_URI, "title").startsWith("Aggiornato"));
		assertEquals(0L, app.preferences.getProductZipTimestamp());
	}

	@Test
	public void replyWithAValueOfTheWrongTypeStillEndsTheSync() throws Exception {
		File server = serveCopy();
		// Replaces server.properties with only banners_enable set to a quoted string; the test
		// passes once sync() returns, since that call waits for the listener.
		Files.write(new File(server, "server.properties").toPath(), "banners_enable=\"si\"\n".getBytes(StandardCharsets.UTF_8));
		sync();
	}

	@Test
	public void insertAnswersTheUriOfTheNewRow() {
		ContentValues values = new ContentValues();
		values.put("detail", "Chi siamo");
		values.put("imgs", "[]");
		// The URI returned by insert is queried directly, so it must address the new row.
		Uri row = MainApp.getInstance().getContentResolver().insert(Provider.ABOUTUS_URI, values);
		assertEquals("Chi siamo", firstText(row, "detail"));
	}

	static String columnOf(Uri uri) {
		// Reference comparison works because callers pass the Provider constants themselves; any
		// other URI object gets "title".
		return uri == Provider.PRODUCT_URI ? "name" : "title";
	}
}
