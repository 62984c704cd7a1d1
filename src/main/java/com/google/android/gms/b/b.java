package com.google.android.gms.b;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves intents delivered to the given looper into the owner's collection.
 */
final class b extends Handler {
  
	private a_2 a;
	
	b(a_2 owner, Looper looper) {
    super(looper);
    this.a = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    Intent intent = (Intent)message.obj;
    // Assumes message.obj is always an Intent; any other object throws ClassCastException.
    a.a.add(intent);
  }
}
