/*
 * Reads per-network sharing flags from the social.json asset under multiapp.social. Each flag
 * starts false and becomes true only when its key is present with the integer 1. WhatsApp also
 * requires the WhatsApp package to be installed, checked each time canShareWhatsApp is called.
 */
package com.valvolor.multiapps.ma00009.config;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialSettings {
	private boolean facebookEnabled;
	private boolean twitterEnabled;
	private boolean googlePlusEnabled;
	private boolean linkedInEnabled;
	private boolean smsEnabled;
	private boolean emailEnabled;
	private boolean whatsAppEnabled;

	public final boolean isFacebookEnabled() {
		return this.facebookEnabled;
	}

	public final boolean isTwitterEnabled() {
		return this.twitterEnabled;
	}

	/**
	 * A lookup that finds the package counts as installed; NameNotFoundException means it is
	 * absent.
	 */
	private static boolean isWhatsAppInstalled(Context context) {
	    PackageManager pm = context.getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}
		
	public final boolean canShareWhatsApp(Context context){
		// Example: a whatsapp value of 1 with the app missing returns false, as does the app
		// installed with the flag 0.
		return this.isWhatsAppInstalled(context) && this.whatsAppEnabled;
	}

	public final boolean isGooglePlusEnabled() {
		return this.googlePlusEnabled;
	}

	public final boolean isLinkedInEnabled() {
		return this.linkedInEnabled;
	}

	public final boolean isSmsEnabled() {
		return this.smsEnabled;
	}

	public final boolean isEmailEnabled() {
		return this.emailEnabled;
	}

	/**
	 * Called from AppSettings.initialize. An I/O or JSON error is only printed; flags read before
	 * the failure keep their new values and the rest keep their previous ones.
	 */
	public final void loadSettings(Context context) {
		InputStream is;
		try {
			is = context.getAssets().open("social.json");

			BufferedReader reader;
			StringBuilder textBuilder = new StringBuilder();

			reader = new BufferedReader(new InputStreamReader(is));
			String line;

			while ((line = reader.readLine()) != null) {
				textBuilder.append(line);
			}

			reader.close();
			is.close();

			String data = textBuilder.toString();

			// boolean default for all is false
			JSONObject root = new JSONObject(data);
			JSONObject app = root.getJSONObject("multiapp");
			JSONObject social = app.getJSONObject("social");

            // Any value other than 1, such as 2, sets the flag false; a value getInt can't convert
            // throws JSONException and skips the remaining keys.
            if (social.has("fb"))
            	this.facebookEnabled = social.getInt("fb") == 1;

            if (social.has("twitter"))
            	this.twitterEnabled = social.getInt("twitter") == 1;

            if (social.has("googleplus"))
            	this.googlePlusEnabled = social.getInt("googleplus") == 1;

            if (social.has("linkedin"))
            	this.linkedInEnabled = social.getInt("linkedin") == 1;

            if (social.has("sms"))
            	this.smsEnabled = social.getInt("sms") == 1;

            // The mail key is spelled with a hyphen in the JSON.
            if (social.has("e-mail"))
            	this.emailEnabled = social.getInt("e-mail") == 1;

            if (social.has("whatsapp"))
            	this.whatsAppEnabled = social.getInt("whatsapp") == 1;
            
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
