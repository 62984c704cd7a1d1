/*
 * Receives the result of the registration upload, records it in the shared Preferences, then tells
 * the app's listener, if one is set, how it went.
 */
package com.valvolor.multiapps.ma00009;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class UploadHandler extends AsyncHttpResponseHandler {
	private MainApp app;
	private String payload;

	UploadHandler(MainApp app, String payload) {
		this.app = app;
		this.payload = payload;
	}

	// Upload succeeded
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		// Only the in-memory values change here; nothing reaches storage until Preferences.save
		// runs.
		MainApp.getInstance().preferences.setUserRegistered(true);
		MainApp.getInstance().preferences.setRegistrationJson(null);
		// The listener stays null unless setListener was called.
		if (app.listener != null) {
			app.listener.onUploadSucceeded();
		}
	}

	// Upload failed: keep the payload to send it again later
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		MainApp.getInstance().preferences.setUserRegistered(false);
		MainApp.getInstance().preferences.setRegistrationJson(payload);
		String message = error.getMessage();
		if (app.listener != null) {
			app.listener.onUploadFailed();
		}
	}
}
