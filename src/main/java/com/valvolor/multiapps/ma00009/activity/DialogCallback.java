/*
 * Receives the native share dialog result that ShareActivity.onActivityResult passes through its
 * UI lifecycle helper; neither callback changes the activity or reports the result to the user.
 */
package com.valvolor.multiapps.ma00009.activity;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

final class DialogCallback implements FacebookDialog.Callback {

	DialogCallback(ShareActivity activity) {
	}

	@Override
	public final void onError(FacebookDialog.PendingCall pendingCall, Exception error,
			Bundle data) {
		String.format("Error: %s", error.toString());
	}

	@Override
	public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	}
}
