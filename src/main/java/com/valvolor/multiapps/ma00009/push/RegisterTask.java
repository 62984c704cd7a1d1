/*
 * Background task that asks the messaging client for a registration id using the registrar's
 * sender id and writes it into the registrar's regid field. Afterwards, on the main thread, it
 * hands control back to GcmRegistrar.sendRegistrationToServer.
 */
package com.valvolor.multiapps.ma00009.push;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public final class RegisterTask extends AsyncTask<Void, Void, Void> {

	private GcmRegistrar client;
	 
	public RegisterTask( GcmRegistrar client ) {
	    super();
	    this.client = client;
	}

	private Void fetchRegistrationId() {
        try {	            
            // Creates the client here if register() has not set gcmClient before the task runs.
            if (this.client.gcmClient == null)
            	this.client.gcmClient = GoogleCloudMessaging.getInstance( this.client.context );            
            this.client.regid = this.client.gcmClient.register( this.client.senderId );
            StringBuilder messageText = new StringBuilder( "Device registered, registration ID= " ).append( this.client.regid );
        } catch (IOException ex) {
            String msg = "Error :" + ex.getMessage();
            StringBuilder messageText = new StringBuilder( "Error GCM " ).append( msg );
        }
        
        return null;	        
    }

	@Override
	protected final Void doInBackground( Void... params ) {
		return this.fetchRegistrationId(); 
	}
	
	@Override
	protected final void onPostExecute( Void result ) { 
		// Runs whether or not the fetch succeeded; an empty regid makes the call return without a
		// request.
		this.client.sendRegistrationToServer();
	}	
}
