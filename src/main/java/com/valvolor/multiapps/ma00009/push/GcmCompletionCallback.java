/*
 * Runs when the sync started for one push finishes. It parses that push's "message" JSON and
 * builds a notification whose title and text come from that JSON. For the types "news" and
 * "coupon", tapping the notification opens MainActivity at the given item. It then posts the
 * notification and releases the wake lock that GcmBroadcastReceiver took for this intent, so the
 * lock stays held until this method runs.
 */
package com.valvolor.multiapps.ma00009.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.importer.SyncCompleteListener;

import org.json.JSONException;
import org.json.JSONObject;

final class GcmCompletionCallback implements SyncCompleteListener {
	private GcmIntentService service;	
	private Bundle extras;
	private Intent intent;
	
	GcmCompletionCallback( GcmIntentService service, Bundle extras, Intent intent ) {
		this.service = service;		
		this.extras = extras;
		this.intent = intent;
	}

	@Override
	public final void onSyncComplete() {
		
		int appid=0, itemID = 0;
		
		service.notificationManager = (NotificationManager) this.service.getSystemService( Context.NOTIFICATION_SERVICE );
        
        StringBuilder messageText = new StringBuilder( "Received " ).append( extras.getString( "message" ) );     	        
        String title = "";
        String type = "";
        String subtitle = "";
        // getInt throws if appid or id is missing, which skips the optString reads. title,
        // subtitle and type then stay empty, so the notification has blank text and no tap action.
        try {
        	JSONObject json = new JSONObject( extras.getString( "message" ) );
			appid = json.getInt( "appid" );
			itemID = json.getInt( "id" );
			title = json.optString( "title", "" );
			subtitle = json.optString( "subtitle", "" );
			type = json.optString( "type", "" );
			
		} catch ( JSONException e ) {			
			e.printStackTrace();
		}
         
        Intent startIntent;
        NotificationCompat.Builder builder = new NotificationCompat.Builder( this.service );

        // "news" sets ACTIVITY_TO_START to 0 and "coupon" sets it to 1; any other type leaves the
        // builder without a content intent. Both types use request code 1001 with
        // FLAG_UPDATE_CURRENT, so a newer push's extras overwrite those of a pending intent from
        // an earlier one.
        if ( type.contentEquals( "news" ) ) {        
        	startIntent = new Intent( this.service, MainActivity.class );  
        	Bundle b = new Bundle();
        	b.putLong( "ID_TO_START" , itemID );
        	b.putInt( "ACTIVITY_TO_START" , 0 );
        	startIntent.putExtras( b );   
        	builder.setContentIntent( PendingIntent.getActivity( this.service, 1001, startIntent, PendingIntent.FLAG_UPDATE_CURRENT ) );        
        }    
        if ( type.contentEquals( "coupon" ) ) {
            startIntent = new Intent( this.service, MainActivity.class );
            Bundle b = new Bundle();
            b.putLong( "ID_TO_START" , itemID );
            b.putInt( "ACTIVITY_TO_START" , 1 );
            startIntent.putExtras( b );   
            builder.setContentIntent( PendingIntent.getActivity( this.service, 1001, startIntent, PendingIntent.FLAG_UPDATE_CURRENT ) );
        }
                
        builder.setSmallIcon( R.drawable.ic_launcher );
        builder.setContentTitle( title );
        builder.setContentText( subtitle  );
        builder.setTicker( subtitle  );
        builder.setAutoCancel( true );
        // Because the notification id is fixed at 1, each push replaces the previous push's
        // notification instead of adding another.
        this.service.notificationManager.notify( 1, builder.build() );
     	        
        // Release the wake lock provided by the WakefulBroadcastReceiver.
	    GcmBroadcastReceiver.completeWakefulIntent( intent );
	}
}
