// Stand-in for Google Play services' availability check: here the services always count as available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class GooglePlayServicesUtil
{
	/** Status code of the services: 0 means available. */
	public static int isGooglePlayServicesAvailable(Context context)
	{
		return 0;
	}

	/** Whether the user can fix the status (missing, out of date or disabled services). */
	public static boolean isUserRecoverableError(int statusCode)
	{
		return statusCode >= 1 && statusCode <= 3;
	}

	public static Dialog getErrorDialog(int statusCode, Activity activity, int requestCode)
	{
		return new AlertDialog.Builder(activity).setMessage(getErrorMessage(activity, statusCode, requestCode)).create();
	}

	public static String getErrorMessage(Context context, int statusCode, int requestCode)
	{
		return "Google Play services non disponibili (" + statusCode + ")";
	}

	/** Label of the button that fixes the status, null when nothing can. */
	public static String getErrorButtonText(Context context, int statusCode)
	{
		return isUserRecoverableError(statusCode) ? "Installa" : null;
	}

	public static Intent getErrorIntent(Context context, int statusCode, int requestCode)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
	}
}
