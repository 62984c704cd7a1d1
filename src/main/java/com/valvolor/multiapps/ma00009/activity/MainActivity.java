package com.valvolor.multiapps.ma00009.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.config.Section;
import com.valvolor.multiapps.ma00009.fragment.CategoryListFragment;
import com.valvolor.multiapps.ma00009.fragment.ContactListFragment;
import com.valvolor.multiapps.ma00009.fragment.ContactsFragment;
import com.valvolor.multiapps.ma00009.fragment.CouponListFragment;
import com.valvolor.multiapps.ma00009.fragment.CouponSelectionListener;
import com.valvolor.multiapps.ma00009.fragment.DrawerSelectionListener;
import com.valvolor.multiapps.ma00009.fragment.IdSelectListener;
import com.valvolor.multiapps.ma00009.fragment.ItemIdSelectionListener;
import com.valvolor.multiapps.ma00009.fragment.ListCallbacks;
import com.valvolor.multiapps.ma00009.fragment.NavigationDrawerFragment;
import com.valvolor.multiapps.ma00009.fragment.NewsListFragment;
import com.valvolor.multiapps.ma00009.fragment.PresentationFragment;
import com.valvolor.multiapps.ma00009.push.GcmRegistrar;

/**
 * Hosts one section fragment at a time and routes list and drawer selections to the detail
 * activities.
 */
public class MainActivity extends BaseActivity implements IdSelectListener,
		ListCallbacks, ItemIdSelectionListener,
		DrawerSelectionListener, CouponSelectionListener {

	private static String FRAGMENT_TAG = "SECTION_FRAGMENT";

	// Instance state elements
	private int currentSection;

	// UI Elements

	/**
	 * Navigation drawer.
	 */
	private NavigationDrawerFragment navigationDrawer;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Drawable background = getResources().getDrawable(
				R.drawable.background_actionbar);
		getSupportActionBar().setBackgroundDrawable(background);

		super.setContentView(R.layout.activity_main);

		// UI Elements

		// Set up the drawer.
		navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		navigationDrawer.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

		// On first creation, the section is opened from settings and an optional start request in
		// the intent is followed. On recreation, only the saved section id is restored, and the
		// framework restores the fragment.
		if (savedInstanceState == null) {
			int selectedSection = AppSettings.getInstance()
					.getActiveSectionId();
			// A negative active section id means no section is shown and start extras are ignored.
			if (selectedSection >= 0) {

				showSection(AppSettings.getInstance()
						.getSection(selectedSection).position);

				// Retrieve data to start
				Bundle extras = this.getIntent().getExtras();
				if (extras != null) {
					// Type codes: 0 opens a coupon-list section, 2 a news-list section and 1 the
					// contact-list section; other values open nothing. Types 0 and 2 both start
					// the news detail, while type 1 starts the coupon detail.
					int type = extras.getInt("ACTIVITY_TO_START");
					long id = extras.getLong("ID_TO_START");
					if (type == 0) {
						showSection(AppSettings.getInstance().getSection(
								SECTION_NEWS).position);
						this.onCouponSelected(id);
					} else if (type == 2) {
						showSection(AppSettings.getInstance().getSection(
								SECTION_PHOTOGALLERY).position);
						this.onCouponSelected(id);
					} else if (type == 1) {
						showSection(AppSettings.getInstance().getSection(
								SECTION_COUPONS).position);
						this.onItemIdSelected(id);
					}
				}
			}
		} else {
			// The fragment itself is restored by the framework, so only the id is read back here.
			currentSection = savedInstanceState.getInt("CURRENT_FRAGMENT");
		}

		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (this.checkPlayServices()) {
			String senderId = this.getResources().getString(
					R.string.google_cloud_messaging_key);
			GcmRegistrar gcm = new GcmRegistrar(this, senderId);
			gcm.register();

		}

	}

	/** {@inheritDoc} */
	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// Open the detail activity requested by the intent
		Bundle extras = intent.getExtras();
		if (extras != null) {
			int type = extras.getInt("ACTIVITY_TO_START");
			long id = extras.getLong("ID_TO_START");
			if (type == 0) {
				this.navigationDrawer.selectItem(AppSettings.getInstance().getSection(SECTION_NEWS).position);
				this.showSection(AppSettings.getInstance().getSection(SECTION_NEWS).position);
				this.onCouponSelected(id);
			} else if (type == 2) {
				this.navigationDrawer.selectItem(AppSettings.getInstance().getSection(SECTION_PHOTOGALLERY).position);
				this.showSection(AppSettings.getInstance().getSection(SECTION_PHOTOGALLERY).position);
				this.onCouponSelected(id);
			} else if (type == 1) {
				this.navigationDrawer.selectItem(AppSettings.getInstance().getSection(SECTION_COUPONS).position);
				this.showSection(AppSettings.getInstance().getSection(SECTION_COUPONS).position);
				this.onItemIdSelected(id);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		super.onResume();

		// Assumes currentSection names a known section, so the lookup result is used without a
		// null check.
		Section section = AppSettings.getInstance().getSection(currentSection);
		int position = section.position;
		navigationDrawer.selectItem(position);

		this.checkPlayServices();
	}

	/** {@inheritDoc} */
	@Override
	protected void onPause() {
		super.onPause();
		// Preferences are saved on every pause so changes survive the process being killed.
		MainApp.getInstance().preferences.save(this);
	}

	/**
	 * Handle selection of an item from the category list.
	 * 
	 * @param categoryId
	 *            Item Id
	 */
	@Override
	public final void onListItemSelected(final long categoryId) {
		// With single-level categories, a pick goes straight to the product list; otherwise it
		// goes to the subcategories.
		if (AppSettings.getInstance().isCategorySingleLevel()) {
			Intent intent = new Intent(this, ProductListActivity.class);
			Bundle extras = new Bundle();
			extras.putLong("TYPE_PRODUCTS", categoryId);

			intent.putExtras(extras);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, SubCategoryActivity.class);
			Bundle extras = new Bundle();
			extras.putLong("SUBCATEGORY", categoryId);

			intent.putExtras(extras);
			startActivity(intent);
		}
	}

	@Override
	public final void onItemIdSelected(final long couponId) {
		Intent intent = new Intent(this, CouponDetailActivity.class);

		Bundle extras = new Bundle();
		extras.putLong("ID_COUPON", couponId);
		intent.putExtras(extras);

		startActivity(intent);
	}

	/**
	 * Start news detail activity.
	 * 
	 */
	@Override
	public final void onCouponSelected(final long id) {
		// Open detail activity, passing the id as parameter
		Intent intent = new Intent(this, NewsDetailActivity.class);

		// Send arguments to following activity and start
		Bundle extras = new Bundle();
		extras.putLong("ID_NEWS", id);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Start gallery detail activity.
	 * 
	 * @param id
	 *            Photo gallery id
	 */
	@Override
	public final void onIdSelected(final long id) {
		// Open detail activity, passing gallery id as parameter
		Intent intent = new Intent(this, PhotoGalleryGridActivity.class);

		// Send arguments to following activity and start
		Bundle extras = new Bundle();
		// The id is narrowed to int. Ids above Integer.MAX_VALUE wrap around.
		extras.putInt("ID_PHOTOGALLERY", (int) id);
		intent.putExtras(extras);
		startActivity(intent);

	}

	/**
	 * Opens the section at the given position.
	 * 
	 * @param position
	 *            Section to open.
	 */
	@Override
	public final void onDrawerItemSelected(final int position) {
		this.showSection(position);
	}

	/** {@inheritDoc} */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// Section
		outState.putInt("CURRENT_FRAGMENT", currentSection);
	}

	/**
	 * Open a section inside a fragment.
	 * 
	 * @param sectionPosition
	 *            Section position
	 */
    private void showSection(final int sectionPosition) {
		Section section = AppSettings.getInstance().getSectionByPosition(
                sectionPosition);

        // Reselecting the current section is a no-op, so the fragment is not rebuilt.
        if (section != null && currentSection != section.id) {
			currentSection = section.id;
			Fragment fragment = null;

			// Switch depending on type of section
			if (currentSection == SECTION_ABOUT_US) {
				// Presentation
				fragment = PresentationFragment.newInstance();
			} else if (currentSection == SECTION_PRODUCTS) {
				// Categories
				fragment = CategoryListFragment.newInstance();
			} else if (currentSection == SECTION_NEWS) {
				// Coupons
				fragment = CouponListFragment.newInstance();
			} else if (currentSection == SECTION_PHOTOGALLERY) {
				// News
				fragment = NewsListFragment.newInstance();
			} else if (currentSection == SECTION_COUPONS) {
				// Contact list
				fragment = ContactListFragment.newInstance();
			} else if (currentSection == SECTION_CONTACTS) {
				// Contacts
				fragment = ContactsFragment.newInstance();
			}

            // Section ids with no matching fragment still update currentSection but leave the
            // container as it is.
            if (fragment != null) {
				// Replace whatever is in the container view with this
				// fragment
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.container, fragment, FRAGMENT_TAG)
						.commit();
			}
		}
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Zero means Play Services is available.
        boolean canProceed = resultCode == 0;
        if (!canProceed) {
            // The dialog appears only when the error can be resolved by the user; otherwise the
            // method just returns false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// 9000: request code of the resolution dialog
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000)
						.show();
			}
		}
		return canProceed;
	}
}
