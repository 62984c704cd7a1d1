// Stand-in for the Facebook SDK 3 AppEventsLogger: app activations are only counted.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	private static int activations;

	public static void activateApp(Context context) {
		activations++;
	}
}
