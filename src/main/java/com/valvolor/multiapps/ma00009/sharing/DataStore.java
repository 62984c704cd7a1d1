package com.valvolor.multiapps.ma00009.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvolor.multiapps.ma00009.R;

import java.io.File;
import java.io.IOException;

import social.SocialClient;

/**
 * Signs in to the social networks, posts to them and builds the share intents of the other
 * channels (Google+, e-mail, WhatsApp).
 */
public final class DataStore {
	private Context context;
	private SocialClient client = new SocialClient();

	/**
	 * The screen in front, told about share errors.
	 */
	private ShareListener listener;

	public DataStore(Context context) {
		this.context = context;
	}

	public final void setListener(ShareListener listener) {
		this.listener = listener;
	}

	/**
	 * Signs in to Twitter or LinkedIn when needed (Google+ needs no sign-in), then lets the
	 * screen share its item there.
	 */
	public final void share(ShareListener screen, ShareNetwork network) {
		if (network != ShareNetwork.GOOGLEPLUS)
			client.signIn(network.toString());
		screen.share(network.toString());
	}

	/**
	 * Posts the message (and the image file, when given) on the network; runs on a worker thread.
	 */
	public final void post(String provider, String message, String image) throws IOException {
		client.post(provider.toUpperCase(), message, image);
	}

	/**
	 * Shares the message and the image file on Google+ through its app.
	 */
	public final void share(Activity activity, String provider, String message, String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.google.android.apps.plus");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		start(activity, withImage(intent, imageUrl, "text/plain"));
	}

	public final void shareEmail(Activity activity, String name, String description, String link,
			String image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		intent.putExtra(Intent.EXTRA_TEXT, link == null ? description : description + "\n\n" + link);
		withImage(intent, image, "message/rfc822").setType("message/rfc822");
		start(activity, Intent.createChooser(intent, context.getString(R.string.share_email_chooser)));
	}

	public final void shareWhatsApp(Activity activity, String name, String description, String image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.whatsapp");
		intent.putExtra(Intent.EXTRA_TEXT, name + "\n\n" + description);
		start(activity, withImage(intent, image, "text/plain"));
	}

	/**
	 * Attaches the image file when there is one; the type is then an image one.
	 */
	private static Intent withImage(Intent intent, String image, String textType) {
		if (image == null || image.isEmpty())
			return intent.setType(textType);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
		return intent.setType("image/*");
	}

	/**
	 * A missing app is reported to the screen in front.
	 */
	private void start(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if (listener != null)
				listener.showMessage(e.getMessage());
		}
	}
}
