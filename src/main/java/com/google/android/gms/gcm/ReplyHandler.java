/*
 * Handler that runs on the looper it is given and appends each message's Intent, carried in its
 * obj field, to the owning client's replies collection.
 */
package com.google.android.gms.gcm;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ReplyHandler extends Handler {
  
	private GoogleCloudMessaging client;
	
	ReplyHandler(GoogleCloudMessaging owner, Looper looper) {
    super(looper);
    this.client = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    Intent intent = (Intent)message.obj;
    client.replies.add(intent);
  }
}
