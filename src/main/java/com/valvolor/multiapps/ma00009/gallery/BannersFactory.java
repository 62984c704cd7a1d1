/*
 * Builds a rotating strip of banner images and flips between them every five seconds. The init
 * method decodes each banner's image from the img folder of the banners directory into an image
 * view tagged with its list index. It hides the strip when no banner was added. Clicks come back
 * through BannerClickListener to openLink.
 */
package com.valvolor.multiapps.ma00009.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.valvolor.multiapps.ma00009.FileUtils;
import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.config.BannerManager;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;
import com.valvolor.multiapps.ma00009.model.Category;

import java.util.ArrayList;

public class BannersFactory extends ViewFlipper {
	private Context context;
	private StoragePaths storagePaths;

	public BannersFactory(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BannersFactory(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		storagePaths = new StoragePaths(context);
		ArrayList<Category> banners = AppSettings.getInstance().banners.getBanners();
		removeAllViews();
		int flag = Flags.NONE;

		removeAllViewsInLayout();
		setFlipInterval(5000);

		@SuppressWarnings("unused")
		BannerManager bannerManager = AppSettings.getInstance().banners;

		boolean add_banners_enabled = MainApp.getInstance().preferences.isEnabledBanners();
		boolean has_banners = add_banners_enabled && banners.size() > 0;

		if (add_banners_enabled && has_banners) {
			for (int loop = 0; loop < banners.size(); loop++) {
				// Starts at the saved banner index and wraps around, so with 3 banners and a saved
				// index of 2 the views are added in the order 2, 0, 1.
				int index = (AppSettings.getInstance().banners.getBannerIndex() + loop) % banners.size();
				Category banner = banners.get(index);

				// banner images are in the img folder of the banners directory
				String imgPath = this.storagePaths.getBannersDir() + "/img/";

				// load bitmap from file
				Bitmap bitmap = FileUtils.decodeSampledBitmap(imgPath + banner.name, 640, 100);
				RecyclingImageView imageView = new RecyclingImageView(context);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppSettings.getInstance().banners.getScale());
				imageView.setLayoutParams(layoutParams);
				// The tag holds the index in the original list, not the child position;
				// getCurrentPosition casts it back to Integer.
				imageView.setTag(index);

				// A banner whose bitmap fails to decode still gets a view, but with no image and
				// no click listener.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					imageView.setOnClickListener(new BannerClickListener(BannersFactory.this, banner));
				}

				BannersFactory.this.addView(imageView);
			}

			flag |= Flags.SHOW_BANNER_PANEL;
			startFlipping();
		}

		// The strip is shown only when the banner branch above ran; with banners disabled or an
		// empty list it is GONE.
		BannersFactory.this.setVisibility((flag & Flags.SHOW_BANNER_PANEL) != 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns the currentView banner position. If currentView banner is null, returns 0 index
	 */
	public final int getCurrentPosition() {
		if (this.getCurrentView() != null) {
			return (Integer) this.getCurrentView().getTag();
		}

		return 0;
	}

	private static class Flags {
		private static final int NONE = 0x00000000;
		private static final int SHOW_BANNER_PANEL = 0x00000001;
	}

	protected final void openLink(String link) {
		// Null or empty links are ignored, so such a banner does nothing on click.
		boolean open_link_enabled = link != null && !link.isEmpty();

		if (open_link_enabled) {
			Uri uri = Uri.parse(MainApp.getInstance().addHttpPrefix(link));
			Intent openLink = new Intent(Intent.ACTION_VIEW, uri);
			// The stored context may not be an Activity, and starting an activity from a
			// non-Activity context needs a new task.
			openLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(openLink);
		}
	}
}
