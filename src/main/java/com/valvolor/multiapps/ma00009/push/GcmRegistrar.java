/*
 * Obtains a push registration id for this app and reports it to the app's server. register()
 * reuses the id stored in the "GoogleCloudPreferences" preferences when it was saved under the
 * current version code. Otherwise it runs RegisterTask, which fetches a new id in the background
 * and then calls sendRegistrationToServer. RegisterResponseHandler writes the id to preferences
 * only after the server request succeeds. RegisterTask and RegisterResponseHandler read and write
 * the regid, gcmClient, context and senderId fields directly.
 */
package com.valvolor.multiapps.ma00009.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.config.AppConstants;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

public final class GcmRegistrar {

	GoogleCloudMessaging gcmClient;		
    String regid;	    
    Context context;
	String senderId;
    
    public GcmRegistrar( Context context, String senderId )
    {
    	this.context = context;
    	this.senderId = senderId;	    	
    }    
       
    /**
     * Reads versionCode for this app's own package; a NameNotFoundException is rethrown as an
     * unchecked RuntimeException.
     */
    static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
            		.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    } 
    
    final SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("GoogleCloudPreferences", 
        		Context.MODE_PRIVATE );
    }
     
	public final void register() {
		
		this.gcmClient = GoogleCloudMessaging.getInstance( this.context );
		
		SharedPreferences prefs = this.getPreferences();
        String registrationId = prefs.getString( "registration_id", "" );
        if (registrationId.isEmpty()) {            
            registrationId = "";
        } else { // Check if app was updated; if so, the stored registration ID is dropped
            // For example, an id stored under version 3 is dropped once the app runs as version 4,
            // which forces a new registration.
            int registeredVersion = prefs.getInt( "appVersion", Integer.MIN_VALUE );
            int currentVersion = getAppVersion( this.context );
            if (registeredVersion != currentVersion) {               
                registrationId = "";
            }
        }
        this.regid = registrationId;
    
        // An id reused from preferences is still sent to the server on every call to register().
        if ( this.regid.isEmpty() )
        {
        	RegisterTask task = new RegisterTask( this );
        	task.execute();
        }
        else
        	this.sendRegistrationToServer();
        	
	}
    
	// Send push id to server
    public final void sendRegistrationToServer() {
        // Returns without sending when RegisterTask got no id. Nothing is then stored, so the next
        // register() call tries again.
        if ( ( regid == null ) || ( regid.isEmpty() ) ) 
        	return;
        
        StoragePaths paths = new StoragePaths( this.context );
        // Fills the URL template with three values in this order: the app's unique id, the
        // application uuid and the registration id.
        String url = String.format( paths.getRegisterPushIdUrl(), AppConstants.getAppUniqueId( this.context ),
        		MainApp.getInstance().preferences.getApplicationUuid(), this.regid );
        
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.get( url, new RegisterResponseHandler( this ) );
    }	 
}
