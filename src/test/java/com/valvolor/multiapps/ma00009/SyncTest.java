package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.importer.AssetUpdater;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.importer.SyncManager;

import java.io.File;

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
		Cursor cursor = MainApp.getInstance().getContentResolver().query(uri, null, null, null, "_id");
		cursor.moveToFirst();
		String text = cursor.getString(cursor.getColumnIndex(column));
		cursor.close();
		return text;
	}

	static void sync() {
		boolean[] done = { false };
		SyncManager manager = new SyncManager(MainApp.getInstance());
		manager.listener = () -> done[0] = true;
		manager.checkUpdates();
		Waits.until(() -> done[0]);
	}

	@Test
	public void syncInstallsChangedSectionsOnceAndKeepsTheOthers() {
		MainApp app = MainApp.getInstance();
		new AssetUpdater(app).installAll();
		String aboutUs = firstText(Provider.ABOUTUS_URI, "detail");

		sync();

		for (Uri uri : new Uri[] { Provider.NEWS_URI, Provider.COUPON_URI, Provider.PRODUCT_URI, Provider.CATEGORY_URI,
				Provider.PHOTOGALLERY_URI, Provider.CONTACT_URI })
			assertTrue(uri.toString(), firstText(uri, columnOf(uri)).startsWith("Aggiornato"));
		assertEquals(aboutUs, firstText(Provider.ABOUTUS_URI, "detail"));
		assertTrue(app.preferences.isEnabledBanners());
		assertTrue(AppSettings.getInstance().banners.getBanners().size() >= 2);
		assertNotEquals(0L, app.preferences.getNewsZipTimestamp());
		assertNotEquals(0L, app.preferences.getContactZipTimestamp());
		assertNotEquals(-1L, app.preferences.getBannersZipTimestamp());
		assertEquals(0L, app.preferences.getAboutUsZipTimestamp());
		assertEquals("13", app.preferences.getNewsFilter()[0]);

		File zips = new File(new StoragePaths(app).getZipDir());
		for (File zip : zips.listFiles())
			zip.delete();
		sync();
		assertEquals(0, zips.listFiles().length);
	}

	static String columnOf(Uri uri) {
		return uri == Provider.PRODUCT_URI ? "name" : "title";
	}
}
