/*
 * Keeps a context and, when constructed, looks up the notification system service from it.
 */
package com.valvolor.multiapps.ma00009.h;

import android.content.Context;

public final class NotificationService {
	private Context context;

	public NotificationService(Context context) {
		this.context = context;
		
		this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
