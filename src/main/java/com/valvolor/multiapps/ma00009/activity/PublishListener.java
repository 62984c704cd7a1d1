package com.valvolor.multiapps.ma00009.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

/**
 * Reports the Feed Dialog outcome to the user with a short toast.
 */
final class PublishListener implements WebDialog.OnCompleteListener {
	private ShareActivity activity;

	PublishListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		
		if (error == null) {
			// When the story is posted, echo the sucess
			// and the post Id.
			final String postId = values.getString("post_id");
			if (postId != null) {
				Toast.makeText(
						activity.getApplicationContext(),
						"Posted story, id: " + postId,
						Toast.LENGTH_SHORT).show();
			} else {
				// User clicked the cancel button
				Toast.makeText(
						activity.getApplicationContext(),
						"Publish cancelled",
						Toast.LENGTH_SHORT).show();
			}
		} else if (error instanceof FacebookOperationCanceledException) {
			Toast.makeText(
					activity.getApplicationContext(),
					"Publish cancelled",
					Toast.LENGTH_SHORT).show();
			// User clicked the "x" button
		} else {
			// Generic, ex: network error
			Toast.makeText(
					activity.getApplicationContext(),
					"Error posting story",
					Toast.LENGTH_SHORT).show();
		}
	}
}
