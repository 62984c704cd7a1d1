/*
 * Drives the product catalogue screens under Robolectric, from the category lists through the
 * product list and detail to the order mail. Static helpers insert category and product rows
 * through the app's content resolver before any activity is built, so the loaders find them on
 * their first query. The tests click list rows once the loaders have filled them and read back the
 * intents each screen records as started. In the order flow, the quantity confirmed in the
 * detail's dialog reaches the product list's rows, the order mail and the summary built by
 * MainApp's cart.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.activity.BaseActivity;
import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.activity.ProductDetailActivity;
import com.valvolor.multiapps.ma00009.activity.ProductListActivity;
import com.valvolor.multiapps.ma00009.activity.SubCategoryActivity;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.dialog.AddQuantityDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	/**
	 * Inserts a category with an explicit _id so tests can click and assert on known ids; parent
	 * holds the enclosing category's id, as row 11 sits under 10 in
	 * subCategoryOpensItsProductList.
	 */
	static void category(long id, long parent, String title) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("parent", parent);
		v.put("title", title);
		MainApp.getInstance().getContentResolver().insert(Provider.CATEGORY_URI, v);
	}

	/**
	 * Inserts a product with an empty JSON image list and a description built from its name;
	 * hideOrder is stored in hide_button_order, and the free-product test sets it to 1 for a
	 * product whose order button must end up gone.
	 */
	static void product(long id, long category, String name, float price, int hideOrder) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("category_id", category);
		v.put("name", name);
		v.put("description", "Descrizione di " + name);
		v.put("price", price);
		v.put("imgs", "[]");
		v.put("hide_button_order", hideOrder);
		MainApp.getInstance().getContentResolver().insert(Provider.PRODUCT_URI, v);
	}

	/** Clicks the row of the list whose id is given, once the loader has filled the list. */
	static void clickRow(View root, long id) {
		// Rows are matched by adapter item id, not position, so row order does not matter; if no
		// id matches, nothing is clicked and the following started() call fails.
		ListView list = (ListView) root.findViewById(R.id.listView);
		// The list is filled by a loader after setup, so clicking before it holds rows would find
		// nothing.
		Waits.until(() -> list.getCount() > 0);
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemIdAtPosition(i) == id)
				list.performItemClick(null, i, id);
	}

	/**
	 * Drains the recorded start queue until an intent targets the given class; intents for other
	 * classes or with no component are consumed on the way, so a later call cannot see them again.
	 */
	static Intent started(Activity activity, Class<?> type) {
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()))
				return intent;
		throw new AssertionError("not started: " + type.getSimpleName());
	}

	/**
	 * Scans only the rows currently laid out as children, not every adapter row; a quantity view
	 * that is not VISIBLE reads as "", so hidden and empty counters compare the same.
	 */
	static String rowQuantity(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.txt_name_product)).getText().toString().equals(name)) {
				TextView quantity = (TextView) row.findViewById(R.id.txt_quantity);
				return quantity.getVisibility() == View.VISIBLE ? quantity.getText().toString() : "";
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void singleLevelCategoryOpensItsProductList() throws Exception {
		// The private categorySingleLevel flag is set by reflection on the settings singleton
		// before MainActivity is built, so the section set up below sees it as true.
		Field singleLevel = AppSettings.class.getDeclaredField("categorySingleLevel");
		singleLevel.setAccessible(true);
		singleLevel.setBoolean(AppSettings.getInstance(), true);
		category(501, 0, "Vini");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The products section is picked by the drawer position stored in the settings, not by a
		// fixed index.
		main.onDrawerItemSelected(AppSettings.getInstance().getSection(BaseActivity.SECTION_PRODUCTS).position);
		// The section fragment appears under the tag SECTION_FRAGMENT only after the selection is
		// handled, so its view is looked up once the tag resolves.
		Waits.until(() -> main.getSupportFragmentManager().findFragmentByTag("SECTION_FRAGMENT") != null);
		clickRow(main.getSupportFragmentManager().findFragmentByTag("SECTION_FRAGMENT").getView(), 501);
		// The picked category's id travels as the TYPE_PRODUCTS long extra; the default -1 makes a
		// missing extra fail the check.
		assertEquals(501, started(main, ProductListActivity.class).getLongExtra("TYPE_PRODUCTS", -1));
	}

	@Test
	public void subCategoryOpensItsProductList() {
		category(10, -1, "Cantina");
		category(11, 10, "Rossi");
		// 10L keeps the extra a long; an int extra would make a getLongExtra lookup return its
		// default instead.
		Intent intent = new Intent().putExtra("SUBCATEGORY", 10L);
		SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
		clickRow(sub.getWindow().getDecorView(), 11);
		assertEquals(11, started(sub, ProductListActivity.class).getLongExtra("TYPE_PRODUCTS", -1));
	}

	@Test
	public void addingTwoShowsInTheListAndOrderMailListsOnlyOrderedProducts() {
		category(11, 10, "Rossi");
		product(7, 11, "Barolo", 12.5f, 0);
		product(8, 11, "Nebbiolo", 9f, 0);
		// The controller is kept so the list can be paused and resumed after the order is placed.
		ActivityController<ProductListActivity> listController = Robolectric.buildActivity(ProductListActivity.class,
				new Intent().putExtra("TYPE_PRODUCTS", 11L)).setup();
		ProductListActivity list = listController.get();
		clickRow(list.getWindow().getDecorView(), 7);
		Intent open = started(list, ProductDetailActivity.class);
		assertEquals(7, open.getLongExtra("ID_PRODUCT", -1));

		// The detail is built from the exact intent the list started, so it gets the same
		// ID_PRODUCT extra.
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
		// A visible price means the product row has loaded, so the add button acts on Barolo.
		Waits.until(() -> detail.findViewById(R.id.txt_price).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.btn_add).performClick();
		Waits.until(() -> detail.getSupportFragmentManager().findFragmentByTag("ADD_QUANTITY") != null);
		AlertDialog dialog = (AlertDialog) ((AddQuantityDialog) detail.getSupportFragmentManager()
				.findFragmentByTag("ADD_QUANTITY")).getDialog();
		// Two plus presses, then the positive button, confirm the quantity that the list row and
		// the mail are expected to show as 2.
		dialog.findViewById(R.id.btn_plus).performClick();
		dialog.findViewById(R.id.btn_plus).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// One pass of the wait lets posted work run; the pause and resume then give the list a
		// fresh resume before its rows are read.
		Waits.until(() -> true);
		listController.pause().resume();
		Waits.until(() -> true);
		ListView listView = (ListView) list.findViewById(R.id.listView);
		assertEquals("2", rowQuantity(listView, "Barolo"));
		assertEquals("", rowQuantity(listView, "Nebbiolo"));

		// The order button starts a chooser whose EXTRA_INTENT carries the mail that is checked
		// below.
		detail.findViewById(R.id.btn_order).performClick();
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("ordini@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Quantity comes first and the price of 12.5f is written as "€ 12.50"; Nebbiolo, never
		// added, must not appear at all.
		assertTrue(text, text.contains("2 x Barolo (€ 12.50)"));
		assertFalse(text, text.contains("Nebbiolo"));
	}

	@Test
	public void freeProductHidesItsPriceAndOrderButtonAndIsListedWithoutPrice() {
		// A price of 0 and hide_button_order 1 mark the product whose price and order button must
		// be hidden.
		product(9, 11, "Assaggio", 0f, 1);
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("ID_PRODUCT", 9L)).setup().get();
		Waits.until(() -> detail.findViewById(R.id.btn_order).getVisibility() == View.GONE);
		assertEquals(View.GONE, detail.findViewById(R.id.txt_price).getVisibility());
		// The quantity is confirmed directly rather than through the dialog; the summary line for
		// the free product carries no price, only "3 x Assaggio" and a newline.
		detail.onQuantityConfirmed(3);
		assertEquals("3 x Assaggio\n", MainApp.getInstance().cart.buildSummary(detail));
	}
}
