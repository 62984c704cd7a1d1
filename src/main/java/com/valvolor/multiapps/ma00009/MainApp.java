package com.valvolor.multiapps.ma00009;

import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.valvolor.multiapps.ma00009.config.AppConstants;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.importer.SyncCompleteListener;
import com.valvolor.multiapps.ma00009.importer.SyncManager;
import com.valvolor.multiapps.ma00009.h.NotificationService;
import com.valvolor.multiapps.ma00009.sharing.DataStore;

import java.io.ByteArrayInputStream;

/**
 * Application subclass that holds the shared preferences, data store and cart, and remembers
 * itself in a static field so other classes can reach it without a Context.
 */
public class MainApp extends Application implements SyncCompleteListener {

	private static MainApp instance;	
	private SyncManager syncService;
	private boolean started;
	public Preferences preferences;
	public DataStore dataStore;
	public int loaderId = 1000;
	
	public Cart cart;
	


	/**
	 * Returns null until onCreate has run, so callers that run earlier get no instance.
	 */
	public static MainApp getInstance() {
		return instance;
	}

	public UploadListener listener;

	// Adds the "http://" prefix to a String url if needed
	public static String addHttpPrefix(String url) {
		if (url != null && !url.isEmpty()
				&& !url.regionMatches(true, 0, "http://", 0, 7)
				&& !url.regionMatches(true, 0, "https://", 0, 8))
			url = "http://" + url;

		return url;
	}

	// Start a new Sync Service if one is not already started
	public final void startSyncService() {
		// The started flag stays set until onSyncComplete clears it, so repeated calls during a
		// sync start nothing new.
		if (!started) {
			started = true;
			syncService.checkUpdates();
		}
	}

	public final void setListener(UploadListener listener) {
		this.listener = listener;
	}

	public final void upload(String json) {
		// The save-registration URL is a format pattern that takes the app id first and the
		// application UUID second.
		String url = String.format(new StoragePaths(this)
				.getSaveRegistrationUrl(), AppConstants.getAppUniqueId(instance),
				instance.preferences.getApplicationUuid());

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The JSON is sent as the bytes of a multipart part named "uploaded", using the platform
		// default charset.
		params.put("uploaded", new ByteArrayInputStream(json.getBytes()),
				"uploaded");
		// The handler keeps the JSON so that a failed upload can store it again for a later retry.
		client.post(this, url, params, new UploadHandler(this, json));
	}

	// Allows a new sync to be started
	@Override
	public final void onSyncComplete() {
		started = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Start-up info; the result is not used
		new StringBuilder("****CREATE APP****").append(AppConstants.getAppUniqueId(this)).append(" ")
				.append(AppConstants.getVersionName(this));

		// This must be set before the steps below, because the upload handler and other code read
		// MainApp.getInstance().
		instance = this;

		cart = new Cart();

		// Load the notification service
		new NotificationService(this);

		// Load the application preferences
		preferences = new Preferences();
		// load also creates and saves a UUID on the first run, so getApplicationUuid is not null
		// after this line.
		preferences.load(this);

		// Load the new sync service
		syncService = new SyncManager(this);
		// The listener must be set before startSyncService, or the started flag is never cleared.
		syncService.listener = this;

		// Load the remote settings
		AppSettings.getInstance().initialize(this);
		AppSettings.getInstance().loadSettings(this);

		// Load the data store
		dataStore = new DataStore(this);
	}
}
