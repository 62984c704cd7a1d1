/*
 * Click handler attached to a banner image: on click it passes that banner's image field to the
 * owning flipper, which opens it as a link.
 */
package com.valvolor.multiapps.ma00009.gallery;

import android.view.View;

import com.valvolor.multiapps.ma00009.model.Category;

final class BannerClickListener implements View.OnClickListener {
	private Category banner;
	private BannersFactory banners;

	BannerClickListener(BannersFactory bannersFactory, Category banner) {
		this.banners = bannersFactory;
		this.banner = banner;
	}

	/**
	 * Open current banner link
	 */
	@Override
	public final void onClick(View v) {
		this.banners.openLink(this.banner.image);
	}
}
