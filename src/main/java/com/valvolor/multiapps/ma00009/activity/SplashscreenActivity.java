package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.database.DatabaseHelper;
import com.valvolor.multiapps.ma00009.importer.AssetUpdater;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.importer.SyncCompleteListener;
import com.valvolor.multiapps.ma00009.config.AppConstants;
import com.valvolor.multiapps.ma00009.h.AutoScrollListener;
import com.valvolor.multiapps.ma00009.h.AutoScrollTimer;

public class SplashscreenActivity extends BaseActivity implements
		SyncCompleteListener, AutoScrollListener {

	private AutoScrollTimer splashTimer;
	private ProgressBar progressBar;
	boolean contentLoaded;
	boolean timerElapsed;

	StoragePaths storage;
	AssetUpdater contentLoader;

	/**
	 * Opens the registration screen or the main screen, uploading a pending
	 * registration first if there is one
	 */
	final void openNextScreen() {

		Intent intent;
		// The registration screen opens only if registration is enabled, the user is not
		// registered and no registration is pending. Otherwise any pending JSON is uploaded and
		// the main screen opens.
		if (AppConstants.isRegistrationPageShown(this)
				&& !MainApp.getInstance().preferences.isUserRegistered()
				&& MainApp.getInstance().preferences.getRegistrationJson() == null) {
			intent = new Intent(this, RegistrationActivity.class);
		} else {
			if (MainApp.getInstance().preferences.getRegistrationJson() != null) {
				String json = MainApp.getInstance().preferences.getRegistrationJson();
				MainApp.getInstance().upload(json);
			}
			intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP together with finish() keeps the splash screen off the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Posts a task to the UI thread
	 */
	final void onDataChecked() {

		runOnUiThread(new SplashRunnable(this));
	}

	/**
	 * Posts the launch check to the UI thread
	 */
	final void proceedIfReady() {

		runOnUiThread(new SplashLaunchTask(this));
	}

	/**
	 * Is called by the asset loader when loading has finished
	 * 
	 * @return Nothing
	 */
	@Override
	public final void onSyncComplete() {

		// The loader and the timer both call proceedIfReady, and each sets its own flag first.
		contentLoaded = true;
		proceedIfReady();
	}

	/**
	 * Is called by the timer when the timer has elapsed
	 * 
	 * @return Nothing
	 */
	@Override
	public final void scrollToNext() { // AutoScrollListener

		// Stop the timer
		splashTimer.pause();
		// The timer is paused and the reference dropped, so this callback does not fire again.
		splashTimer = null;

		timerElapsed = true;

		this.proceedIfReady();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splashscreen);

		// Reset stored data when the database version changed
		final int configuredDBVersion = DatabaseHelper.version;
		// Stored preferences are reset when the saved database version differs from
		// DatabaseHelper.version.
		if (MainApp.getInstance().preferences.getVersion() != configuredDBVersion) {
			MainApp.getInstance().preferences.reset(this);
		}

		getSupportActionBar().hide();

		// Initialize the JSON file copier
		this.storage = new StoragePaths(this);

		// Initialize the content loader
		this.contentLoader = new AssetUpdater(this);

		// Get reference to progress bar
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// start progress bar
		progressBar.setVisibility(View.VISIBLE);

		// Begin loading content
		new DataCheckThread(this).start();

		// Start the timer (2 seconds)
		splashTimer = AutoScrollTimer.create(this, 2000L);
		// The splash screen stays up for the 2000 ms timer even if content finishes loading
		// sooner.
		splashTimer.start();

	}
}
