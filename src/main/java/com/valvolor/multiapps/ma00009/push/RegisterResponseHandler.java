package com.valvolor.multiapps.ma00009.push;

import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

// Stores the registration ID once the server has accepted it.
final class RegisterResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Its regid must still hold the value that was sent when the response arrives.
	 */
	private GcmRegistrar client;
	
	RegisterResponseHandler( GcmRegistrar client ) {
	    this.client = client;
	}

	@Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        SharedPreferences prefs = this.client.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", this.client.regid);
        // Storing the current version lets register() discard this ID after an app update.
        editor.putInt("appVersion", GcmRegistrar.getAppVersion( this.client.context ) );
        editor.commit();    	
	}

	// A refused registration stores nothing, so register() sends it again next time.
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
