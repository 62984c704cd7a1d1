/*
 * Robolectric tests of push handling. Each test starts a local content server on port 8099 from
 * the stub directory, then drives either registration or a simulated receive broadcast through the
 * app. It then checks what the server recorded, which service the receiver started, or which
 * notification and detail screen follow. A push travels from the ordered broadcast to a started
 * GcmIntentService, then to notification id 1, then to MainActivity and on to a detail activity.
 * The server's static pushIds list is shared by every test and cleared before each one, so its
 * indexes count only the current test's sends.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.SparseArray;

import com.valvolor.multiapps.ma00009.activity.CouponDetailActivity;
import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.activity.NewsDetailActivity;
import com.valvolor.multiapps.ma00009.push.GcmIntentService;
import com.valvolor.multiapps.ma00009.push.GcmRegistrar;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Taken once per test instance from the app singleton; every helper and test broadcasts and
	 * reads preferences through this same object.
	 */
	MainApp app = MainApp.getInstance();

	@Before
	public void startServer() throws Exception {
		// Cleared before the server starts so that pushIds.get(0) is this test's first
		// registration and not one left by an earlier test.
		ContentServer.pushIds.clear();
		ContentServer.start(8099, new File("stubs/content/server"));
	}

	@After
	public void stopServer() {
		ContentServer.stop();
	}

	/** Broadcasts a push with the given message and returns the service start it leads to, or null. */
	Intent push(String message) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
		app.sendOrderedBroadcast(intent, null);
		Waits.until(() -> true);
		// getNextStartedService also removes the start it returns, so each push() call sees only
		// the service start caused by its own broadcast.
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void mainScreenRegistersForPushAndSendsTheIdToTheServer() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Both waits are needed because nothing the test can see orders the send to the server
		// against the write to preferences.
		Waits.until(() -> !ContentServer.pushIds.isEmpty());
		SharedPreferences prefs = app.getSharedPreferences("GoogleCloudPreferences", Context.MODE_PRIVATE);
		Waits.until(() -> prefs.contains("registration_id"));
		assertEquals(ContentServer.pushIds.get(0), prefs.getString("registration_id", null));
		// The id is stored with appVersion 1; the next test lowers this value to force a new id.
		assertEquals(1, prefs.getInt("appVersion", 0));
	}

	@Test
	public void cachedIdIsSentAgainUntilTheAppVersionChanges() {
		SharedPreferences prefs = app.getSharedPreferences("GoogleCloudPreferences", Context.MODE_PRIVATE);
		// Seeds a cached id with the same appVersion 1 the registrar stores, so the first
		// register() resends "old" without asking for a new id.
		prefs.edit().putString("registration_id", "old").putInt("appVersion", 1).commit();
		new GcmRegistrar(app, "123").register();
		Waits.until(() -> ContentServer.pushIds.size() == 1);
		// Lowering the stored version to 0 makes the cached id stale, so the second register()
		// must obtain and send a fresh id, which gives a list of size 2 with a different second
		// entry.
		prefs.edit().putInt("appVersion", 0).commit();
		new GcmRegistrar(app, "123").register();
		Waits.until(() -> ContentServer.pushIds.size() == 2);
		assertEquals("old", ContentServer.pushIds.get(0));
		assertNotEquals("old", ContentServer.pushIds.get(1));
	}

	/** A news push, then a coupon push: each syncs, then its notification opens MainActivity on the named item. */
	@Test
	public void pushForThisAppSyncsThenNotifiesAndOpensTheNamedItem() {
		// Parallel arrays indexed by i: the push type, the detail activity it should open, and the
		// long extra key that carries the id.
		String[] types = { "news", "coupon" };
		Class<?>[] details = { NewsDetailActivity.class, CouponDetailActivity.class };
		String[] idKeys = { "ID_NEWS", "ID_COUPON" };
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 2; i++) {
			// For i = 0 the message is appid 9, id 5, title "Saldi 0", type news; for i = 1 it is
			// id 6, "Saldi 1", type coupon.
			Intent start = push("{\"appid\":9,\"id\":" + (5 + i) + ",\"title\":\"Saldi " + i + "\",\"subtitle\":\"Da oggi\",\"type\":\"" + types[i] + "\"}");
			assertEquals(GcmIntentService.class.getName(), start.getComponent().getClassName());
			Robolectric.buildService(GcmIntentService.class, start).create().startCommand(0, 1);
			String title = "Saldi " + i;
			// Both rounds post under notification id 1, so the title check is what tells the
			// second notification apart from the first one still showing.
			Waits.until(() -> shadowOf(manager).getNotification(1) != null
					&& title.equals(shadowOf(shadowOf(manager).getNotification(1)).getContentTitle()));

			Notification notification = shadowOf(manager).getNotification(1);
			assertEquals("Da oggi", shadowOf(notification).getContentText());
			// The pending intent's saved intent is what a tap would deliver; launching
			// MainActivity with it must forward straight to the detail screen.
			Intent open = shadowOf(notification.contentIntent).getSavedIntent();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
			Intent detail = shadowOf(main).getNextStartedActivity();
			assertEquals(details[i].getName(), detail.getComponent().getClassName());
			// Ids 5 and 6 travel from the JSON through the notification and arrive as long extras
			// under ID_NEWS and ID_COUPON.
			assertEquals(5L + i, detail.getLongExtra(idKeys[i], 0));
		}
	}

	/** Two pushes handled back to back each run their own sync and release their own wake lock. */
	@Test
	public void eachOfTwoPushesInARowReleasesItsWakeLock() throws Exception {
		// Reads the support library's private static map of held wake locks by reflection; its
		// size counts locks taken by startWakefulService and not yet released.
		Field field = WakefulBroadcastReceiver.class.getDeclaredField("mActiveWakeLocks");
		field.setAccessible(true);
		SparseArray<?> wakeLocks = (SparseArray<?>) field.get(null);
		// The baseline is read first because the map is static and can still hold entries from
		// earlier pushes in the same JVM.
		int held = wakeLocks.size();
		Intent first = push("{\"appid\":9,\"id\":5,\"type\":\"news\"}");
		Intent second = push("{\"appid\":9,\"id\":6,\"type\":\"coupon\"}");
		// Each accepted push adds one lock before any service code runs.
		assertEquals(held + 2, wakeLocks.size());
		ServiceController<GcmIntentService> service = Robolectric.buildService(GcmIntentService.class, first).create();
		service.startCommand(0, 1);
		// The same controller with the second intent and startId 2, so both commands reach one
		// service instance, as two pushes in a row would.
		service.withIntent(second).startCommand(0, 2);
		Thread.sleep(300); // both reach the service's worker thread before the main thread runs
		// The size returns to the baseline only when both handlers have released their own lock; a
		// single release leaves held + 1.
		Waits.until(() -> wakeLocks.size() == held);
	}

	@Test
	public void pushForAnotherAppOrWithoutAMessageIsDropped() {
		// appid 8 differs from the 9 the other tests use, so no service starts; a null message
		// likewise starts none.
		assertNull(push("{\"appid\":8,\"id\":5,\"type\":\"news\"}"));
		assertNull(push(null));
	}
}
