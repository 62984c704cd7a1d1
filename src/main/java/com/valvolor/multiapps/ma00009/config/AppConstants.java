/*
 * Static lookups of app-wide configuration: a unique app id and a registration-page flag read from
 * integer resources, and the installed version name, which is null if the package manager can't
 * find this package.
 */
package com.valvolor.multiapps.ma00009.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valvolor.multiapps.ma00009.R;

public final class AppConstants {
	public static String preferencesName = "MultiAppPreferences";

	public static int getAppUniqueId(Context context) {
		return context.getResources().getInteger(R.integer.app_unique_id);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isRegistrationPageShown(Context context) {
		// Only the resource value 1 shows the page; any other number hides it.
		return context.getResources().getInteger(R.integer.show_registration_page) == 1;
	}
}
