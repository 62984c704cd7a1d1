/*
 * Tests the main screen's navigation drawer, the section fragments it switches between, and the
 * push extras, against the content bundled with the app. Before each test the settings singleton
 * is dropped by reflection and rebuilt, then AssetUpdater installs all bundled content, so the
 * rows counted and clicked below come from those assets. pick opens the drawer, taps a row and
 * waits for it to close while drawing the window each turn; clickFirst then waits for the shown
 * section's list and returns the intent its first row starts.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.activity.CouponDetailActivity;
import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.activity.NewsDetailActivity;
import com.valvolor.multiapps.ma00009.activity.PhotoGalleryGridActivity;
import com.valvolor.multiapps.ma00009.activity.SubCategoryActivity;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.fragment.CategoryListFragment;
import com.valvolor.multiapps.ma00009.fragment.ContactListFragment;
import com.valvolor.multiapps.ma00009.fragment.ContactsFragment;
import com.valvolor.multiapps.ma00009.fragment.CouponListFragment;
import com.valvolor.multiapps.ma00009.fragment.NewsListFragment;
import com.valvolor.multiapps.ma00009.fragment.PresentationFragment;
import com.valvolor.multiapps.ma00009.importer.AssetUpdater;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** The settings singleton outlives the test's app in this sandbox: load it afresh, then the bundled content. */
	@Before
	public void freshSettingsAndContent() throws Exception {
		// Dropping comes first so getInstance builds a new singleton; initialize runs before
		// loadSettings on it.
		dropSettings();
		MainApp app = MainApp.getInstance();
		AppSettings.getInstance().initialize(app);
		AppSettings.getInstance().loadSettings(app);
		new AssetUpdater(app).installAll();
	}

	/** Drops the settings singleton, which outlives the test's app in this sandbox. */
	static void dropSettings() throws Exception {
		// Clears the static field instance, so the next getInstance call builds a new object.
		Field f = AppSettings.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	static DrawerLayout drawer(MainActivity a) {
		return (DrawerLayout) a.findViewById(R.id.drawer_layout);
	}

	static Fragment shown(MainActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Waits while drawing the screen each turn (the host draws nothing by itself, and the drawer slides on draws). */
	static void drawUntil(MainActivity a, BooleanSupplier condition) {
		// A 1 by 1 bitmap is enough as a draw target; only the draw calls themselves matter.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		Waits.until(() -> {
			a.getWindow().getDecorView().draw(canvas);
			return condition.getAsBoolean();
		});
	}

	/** Opens the drawer as a user would, taps its row and waits for it to close. */
	static Fragment pick(MainActivity a, int position) {
		DrawerLayout drawer = drawer(a);
		drawer.openDrawer(GravityCompat.START);
		drawUntil(a, () -> drawer.isDrawerOpen(GravityCompat.START));
		// The drawer fragment's root view is the section ListView.
		ListView list = (ListView) a.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		shadowOf(list).performItemClick(position);
		drawUntil(a, () -> !drawer.isDrawerVisible(GravityCompat.START));
		return shown(a);
	}

	/** Waits for the list of the shown section to hold {@code rows} rows, clicks the first and returns the started intent. */
	static Intent clickFirst(MainActivity a, int rows) {
		ListView list = (ListView) shown(a).getView().findViewById(R.id.listView);
		// A count other than rows keeps the wait going, so each call pins how many rows the
		// section shows.
		Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		shadowOf(list).performItemClick(0);
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertOpens(Intent intent, Class<?> detail, String key, long id) {
		assertEquals(detail.getName(), intent.getComponent().getClassName());
		// The extra is read as a Number, so both int extras, like ID_PHOTOGALLERY, and long extras
		// pass.
		assertEquals(id, ((Number) intent.getExtras().get(key)).longValue());
	}

	@Test
	public void everyDrawerSectionOpensItsFragmentWhoseRowsOpenTheirDetail() {
		// The filter is a JSON array of allowed private news ids, here only "3".
		MainApp.getInstance().preferences.setNewsFilter("[\"3\"]");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView sections = (ListView) a.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		assertEquals(6, sections.getAdapter().getCount());
		assertTrue(shown(a) instanceof PresentationFragment);

		// Drawer position 2 shows a CouponListFragment whose rows start NewsDetailActivity with
		// ID_NEWS.
		assertTrue(pick(a, 2) instanceof CouponListFragment);
		// news: the two public rows plus private row 3, which the filter allows; newest first
		assertOpens(clickFirst(a, 3), NewsDetailActivity.class, "ID_NEWS", 3);
		assertTrue(pick(a, 3) instanceof ContactListFragment);
		assertOpens(clickFirst(a, 2), CouponDetailActivity.class, "ID_COUPON", 2);
		assertTrue(pick(a, 4) instanceof NewsListFragment);
		assertOpens(clickFirst(a, 2), PhotoGalleryGridActivity.class, "ID_PHOTOGALLERY", 2);
		assertTrue(pick(a, 1) instanceof CategoryListFragment);
		ListView categories = (ListView) shown(a).getView().findViewById(R.id.listView);
		Waits.until(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
		long first = categories.getAdapter().getItemId(0);
		// The first row's id is read from the adapter, so the check holds whatever categories the
		// assets hold.
		assertOpens(clickFirst(a, categories.getAdapter().getCount()), SubCategoryActivity.class, "SUBCATEGORY", first);
		assertTrue(pick(a, 5) instanceof ContactsFragment);
		assertTrue(pick(a, 0) instanceof PresentationFragment);
		Waits.until(() -> ((TextView) shown(a).getView().findViewById(R.id.txt_description)).getText().length() > 0);
	}

	@Test
	public void newsListShowsOnlyPublicRowsWithoutAllowedIds() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		pick(a, 2);
		// Without a filter the private row is left out: two rows, the first opening news 2.
		assertOpens(clickFirst(a, 2), NewsDetailActivity.class, "ID_NEWS", 2);
	}

	@Test
	public void drawerOpensByItselfUntilTheUserHasOpenedIt() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One pass of the wait lets the drawer open by itself on first start.
		Waits.until(() -> true);
		assertTrue(drawer(a).isDrawerOpen(GravityCompat.START));
		pick(a, 2);
		// closing the drawer it opened by itself teaches nothing: the next start opens it again
		assertTrue(drawer(Robolectric.buildActivity(MainActivity.class).setup().get()).isDrawerOpen(GravityCompat.START));
		pick(a, 3); // this time the user opened it

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Waits.until(() -> true);
		// pick opened the drawer through openDrawer, so a new start leaves it closed.
		assertFalse(drawer(again).isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void pushExtrasOpenTheSectionAndTheNamedDetail() {
		// ACTIVITY_TO_START 1 selects the ContactListFragment section, and ID_TO_START 2 is
		// started as the coupon detail.
		Intent push = new Intent(MainApp.getInstance(), MainActivity.class).putExtra("ACTIVITY_TO_START", 1).putExtra("ID_TO_START", 2L);
		MainActivity a = Robolectric.buildActivity(MainActivity.class, push).setup().get();
		assertTrue(shown(a) instanceof ContactListFragment);
		assertOpens(shadowOf(a).getNextStartedActivity(), CouponDetailActivity.class, "ID_COUPON", 2);

		// a push arriving while the main screen runs
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// A push delivered through newIntent to a running screen switches the section too: 0
		// selects the CouponListFragment section, and id 1 opens as news.
		c.newIntent(new Intent().putExtra("ACTIVITY_TO_START", 0).putExtra("ID_TO_START", 1L));
		Waits.until(() -> shown(c.get()) instanceof CouponListFragment);
		assertOpens(shadowOf(c.get()).getNextStartedActivity(), NewsDetailActivity.class, "ID_NEWS", 1);
	}
}
