/*
 * Session status listener that ShareActivity.shareOnFacebook passes when it must open a Facebook
 * session; once the session reaches an opened state and a share is pending, it runs the share
 * again.
 */
package com.valvolor.multiapps.ma00009.activity;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionCallback implements Session.StatusCallback {
	private ShareActivity activity;

	SessionCallback(ShareActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			if (activity.pendingShare) // was opened as unique share
				activity.shareOnFacebook();
		}
	}	
}
