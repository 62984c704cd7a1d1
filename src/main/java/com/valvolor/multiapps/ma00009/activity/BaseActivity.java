package com.valvolor.multiapps.ma00009.activity;

import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.config.AppSettings;

/**
 * This base activity is declared to hold any vars that should be reused by
 * subclasses
 */
public class BaseActivity extends android.support.v7.app.ActionBarActivity {

	public static int CODE_10 = 10;
	public static int CODE_20 = 20;
	public static int CODE_30 = 30;
	public static int CODE_40 = 40;
	public static int CODE_50 = 50;
	public static int CODE_45 = 45;

	/**
	 * Null for activities without a banner view; onPause then skips saving the position.
	 */
	public BannersFactory banners2;

	@Override
	protected void onPause() {
		super.onPause();

		// Remember the current banner position
		if (banners2 != null)
			AppSettings.getInstance().banners.setBannerIndex(banners2.getCurrentPosition());

	}

}
