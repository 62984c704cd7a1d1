/*
 * Receives push broadcasts and reads the app id from the JSON in the "message" extra. When that id
 * equals this app's unique id and the message type is "gcm", it redirects the intent to
 * GcmIntentService and starts that service while holding a wake lock. Any other broadcast is
 * ignored.
 */
package com.valvolor.multiapps.ma00009.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valvolor.multiapps.ma00009.config.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive( Context context, Intent intent )
    {
        Bundle bundle = intent.getExtras();

        GoogleCloudMessaging.getInstance( context );
        String messageType = GoogleCloudMessaging.getMessageType( intent );
    	
        if (!bundle.isEmpty()) {
	        // Stays 0 when the JSON cannot be parsed or has no integer appid, so such pushes are
	        // dropped unless the app's own id is also 0.
	        int appid = 0;
	        try {
	        	JSONObject json = new JSONObject( bundle.getString( "message", "" ) );
				appid = json.getInt( "appid" );
				
			} catch ( JSONException e ) {			
				e.printStackTrace();
			}
	        
	        // Only GCM messages addressed to this app are passed on to the service
        	if ( appid == AppConstants.getAppUniqueId( context ) ) {
        		if ( "gcm".equals( messageType ) ) {
          		    ComponentName comp = new ComponentName( context.getPackageName(), GcmIntentService.class.getName() );
                    // The wake lock taken here is held until GcmCompletionCallback calls
                    // completeWakefulIntent with the intent the service received.
                    startWakefulService( context, ( intent.setComponent(comp) ) );
                    setResultCode( Activity.RESULT_OK );
        		}  
	        }
        }
	}
}
