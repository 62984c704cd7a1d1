package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.activity.NewsDetailActivity;
import com.valvolor.multiapps.ma00009.push.GcmIntentService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	MainApp app = MainApp.getInstance();

	@Before
	public void startServer() throws Exception {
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
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void mainScreenRegistersForPushAndSendsTheIdToTheServer() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Waits.until(() -> !ContentServer.pushIds.isEmpty());
		SharedPreferences prefs = app.getSharedPreferences("GoogleCloudPreferences", Context.MODE_PRIVATE);
		Waits.until(() -> prefs.contains("registration_id"));
		assertEquals(ContentServer.pushIds.get(0), prefs.getString("registration_id", null));
		assertEquals(1, prefs.getInt("appVersion", 0));
	}

	@Test
	public void pushForThisAppSyncsThenNotifiesAndOpensTheNamedNews() {
		Intent start = push("{\"appid\":9,\"id\":5,\"title\":\"Saldi\",\"subtitle\":\"Da oggi\",\"type\":\"news\"}");
		assertEquals(GcmIntentService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(GcmIntentService.class, start).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Waits.until(() -> shadowOf(manager).getNotification(1) != null);

		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("Saldi", shadowOf(notification).getContentTitle());
		assertEquals("Da oggi", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5L, detail.getLongExtra("ID_NEWS", 0));
	}

	@Test
	public void pushForAnotherAppIsDropped() {
		assertNull(push("{\"appid\":8,\"id\":5,\"type\":\"news\"}"));
	}
}
