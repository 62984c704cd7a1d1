// Stand-in for the Facebook SDK 3 WebDialog feed dialog: shows the post (name, description, link)
// and reports "published" (with a post id) or cancelled to its listener.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

/**
 * Shows the post as plain text in an alert dialog with publish and cancel buttons, where the SDK's
 * WebDialog loads Facebook's feed page in a web view; publishing returns a local counter (1, 2, 3
 * and so on) as the post id.
 */
public class WebDialog extends AlertDialog implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {
	private static int lastPostId;
	private OnCompleteListener listener;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	WebDialog(Context context, Bundle params, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
		setMessage(params.getString("name") + "\n\n" + params.getString("description") + "\n\n"
				+ params.getString("link"));
		setButton(BUTTON_POSITIVE, "Pubblica", this);
		setButton(BUTTON_NEGATIVE, "Annulla", this);
		setOnCancelListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != BUTTON_POSITIVE) {
			onCancel(dialog);
			return;
		}
		Bundle values = new Bundle();
		values.putString("post_id", String.valueOf(++lastPostId));
		listener.onComplete(values, null);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onComplete(new Bundle(), new FacebookOperationCanceledException());
	}

	public static class FeedDialogBuilder {
		private Context context;
		private Bundle params;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}
}
