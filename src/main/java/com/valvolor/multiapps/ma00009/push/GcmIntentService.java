/*
 * Handles each push intent passed on by GcmBroadcastReceiver on the IntentService worker thread.
 * It creates a SyncManager, attaches a GcmCompletionCallback that holds this push's extras and
 * intent, and posts the update check to the main thread. The notification and the wake-lock
 * release happen later, in that callback.
 */
package com.valvolor.multiapps.ma00009.push;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valvolor.multiapps.ma00009.importer.SyncManager;

public class GcmIntentService extends IntentService {
	SyncManager worker;
    NotificationManager notificationManager;
    
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent( Intent intent ) {
        Bundle bundle = intent.getExtras();
        
        GoogleCloudMessaging.getInstance( this );
        GoogleCloudMessaging.getMessageType( intent );

        if ( !bundle.isEmpty() ) {
     	    this.worker  = new SyncManager( this );	     	     	    
     	    
     	    // The listener is set before posting, so the worker that ServiceRunnable captures
     	    // already has it.
     	    this.worker.listener = new GcmCompletionCallback( this, bundle, intent );
     	    // Posts the update check of this push's worker to the main thread.
    	    Handler handler = new Handler( this.getMainLooper() );
    	    handler.post( new ServiceRunnable( this ) );
    	  }     
    }
}
