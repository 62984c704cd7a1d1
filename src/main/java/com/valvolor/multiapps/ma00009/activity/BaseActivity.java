package com.valvolor.multiapps.ma00009.activity;

import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.config.AppSettings;

/**
 * This base activity is declared to hold any vars that should be reused by
 * subclasses
 */
public class BaseActivity extends android.support.v7.app.ActionBarActivity {

	public static int SECTION_ABOUT_US = 10;
	public static int SECTION_PRODUCTS = 20;
	public static int SECTION_NEWS = 30;
	public static int SECTION_COUPONS = 40;
	public static int SECTION_CONTACTS = 50;
	public static int SECTION_PHOTOGALLERY = 45;

	/**
	 * Null for activities without a banner view; onPause then skips saving the position.
	 */
	public BannersFactory banners;

	@Override
	protected void onPause() {
		super.onPause();

		// Remember the current banner position
		if (banners != null)
			AppSettings.getInstance().banners.setBannerIndex(banners.getCurrentPosition());

	}

}
