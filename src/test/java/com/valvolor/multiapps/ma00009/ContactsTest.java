/*
 * Exercises the contacts section of the main screen: addContact writes contact rows through the
 * content resolver, openContacts builds MainActivity and switches to that section, and the tests
 * read the shown texts, click buttons to catch the intents they start, and drive the map's markers
 * through its marker-click listener. The activity field is set by openContacts and read by text,
 * click and map, so those helpers work only after it has run. The first contact inserted is the
 * one shown at start, and clicking the marker at an index shows the contact inserted at that
 * index.
 */
package com.valvolor.multiapps.ma00009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.valvolor.multiapps.ma00009.activity.BaseActivity;
import com.valvolor.multiapps.ma00009.activity.MainActivity;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * Null until openContacts assigns it.
	 */
	MainActivity activity;

	/**
	 * Of the six social columns only facebook gets a value, the rest are empty; phones is a JSON
	 * array of phone and label objects, or null, while tel is always "0100", the number expected
	 * when phones is missing.
	 */
	static void addContact(long id, double lat, double lng, String title, String phones, String facebook) {
		ContentValues cv = new ContentValues();
		cv.put("_id", id);
		cv.put("lat", lat);
		cv.put("long", lng);
		cv.put("title", title);
		cv.put("address", "Via " + title);
		cv.put("email", title + "@example.com");
		cv.put("link", "www." + title + ".it");
		cv.put("tel", "0100");
		cv.put("phones", phones);
		for (String social : new String[] { "facebook", "google", "twitter", "linkedin", "pinterest", "foursquare" })
			cv.put(social, social.equals("facebook") ? facebook : "");
		MainApp.getInstance().getContentResolver().insert(Provider.CONTACT_URI, cv);
	}

	/** Opens the contacts section of the main screen and waits for its first contact. */
	View openContacts() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onDrawerItemSelected(AppSettings.getInstance().getSection(BaseActivity.SECTION_CONTACTS).position);
		// The name view exists only once the section fragment is inflated, so the null check
		// guards the text read until the first contact is shown.
		Waits.until(() -> activity.findViewById(R.id.txt_name) != null && text(R.id.txt_name).length() > 0);
		return activity.findViewById(R.id.box_description);
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the next recorded start after the click, or null if the click started nothing.
	 */
	Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	GoogleMap map() {
		return ((MapView) activity.findViewById(R.id.map)).getMap();
	}

	@Test
	public void showsFirstContactAndItsButtonsStartTheirIntents() {
		// The labels fill the phone rows while the phone values go into the call intents.
		addContact(1, 45.5, 9.25, "milano", "[{\"phone\":\"021\",\"label\":\"Negozio\"},{\"phone\":\"333\",\"label\":\"Cellulare\"}]", "fb.com/mi");
		addContact(2, 41.5, 12.5, "roma", "[]", "");
		openContacts();

		assertEquals("milano", text(R.id.txt_name));
		assertEquals("Negozio", text(R.id.txt_phone_number_1));
		assertEquals("Cellulare", text(R.id.txt_phone_number_2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_phone_number_2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_phone_number_3).getVisibility());
		assertEquals("Via milano", text(R.id.txt_position));

		// The second row calls its phone value, 333, not its label, with ACTION_CALL.
		Intent call = click(R.id.btn_phone_number_2);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:333", call.getDataString());
		// The geo URI repeats the coordinates as the query and adds the title in brackets.
		assertEquals("geo:45.5,9.25?q=45.5,9.25(milano)", click(R.id.btn_position).getDataString());
		Intent mail = click(R.id.btn_email).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("milano@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("http://www.milano.it", click(R.id.btn_web_page).getDataString());
		assertEquals("http://fb.com/mi", click(R.id.img_social_1).getDataString());
		// Only the facebook column has a value, so the second social slot stays GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.img_social_2).getVisibility());
	}

	/** No phones list leaves the "tel" row; a list longer than the five rows shows its first five. */
	@Test
	public void phonesListMissingOrLongerThanTheRowsStillShowsTheContact() {
		// Builds six entries with phones "01" to "06" and labels "Tel 1" to "Tel 6", one more than
		// the five phone rows.
		StringBuilder six = new StringBuilder("[");
		for (int i = 1; i <= 6; i++)
			six.append(i > 1 ? "," : "").append("{\"phone\":\"0").append(i).append("\",\"label\":\"Tel ").append(i).append("\"}");
		addContact(1, 45.5, 9.25, "milano", null, "");
		addContact(2, 41.5, 12.5, "roma", six.append("]").toString(), "");
		openContacts();
		// With phones null, the first row falls back to the tel column's "0100".
		assertEquals("0100", text(R.id.txt_phone_number_1));

		// Marker 1 belongs to roma, the second contact inserted.
		map().markerClickListener.onMarkerClick(map().markers.get(1));
		assertEquals("roma", text(R.id.txt_name));
		assertEquals("Tel 5", text(R.id.txt_phone_number_5));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_phone_number_5).getVisibility());
	}

	@Test
	public void mapHoldsOneMarkerPerContactFittedAndAMarkerPicksItsContact() {
		addContact(1, 45.5, 9.25, "milano", "[]", "fb.com/mi");
		addContact(2, 41.5, 12.5, "roma", "[]", "");
		addContact(3, 40.5, 14.25, "napoli", "[]", "");
		openContacts();

		GoogleMap map = map();
		assertEquals(3, map.markers.size());
		LatLng target = map.camera.target;
		// The camera centres on the middle of the bounding box: latitudes 45.5 and 40.5 give 43.0,
		// longitudes 9.25 and 14.25 give 11.75, with roma lying inside.
		assertEquals((45.5 + 40.5) / 2, target.latitude, 1e-4);
		assertEquals((9.25 + 14.25) / 2, target.longitude, 1e-4);

		// The listener returns true for a marker it handles.
		assertTrue(map.markerClickListener.onMarkerClick(map.markers.get(1)));
		assertEquals("roma", text(R.id.txt_name));
		// Roma has no social links, so the whole social box is GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.box_social).getVisibility());
	}

	/** A sync replaces the contacts while the screen is open: the map follows the new ones. */
	@Test
	public void reloadedContactsGetFreshMarkers() {
		addContact(1, 45.5, 9.25, "milano", "[]", "");
		openContacts();
		// Deleting with no selection removes every contact while the screen stays open, and the
		// section must then show the new rows.
		MainApp.getInstance().getContentResolver().delete(Provider.CONTACT_URI, null, null);
		addContact(2, 41.5, 12.5, "roma", "[]", "");
		addContact(3, 40.5, 14.25, "napoli", "[]", "");
		Waits.until(() -> text(R.id.txt_name).equals("roma"));

		// Two markers, not three: the deleted milano marker must not stay on the map.
		assertEquals(2, map().markers.size());
		map().markerClickListener.onMarkerClick(map().markers.get(1));
		assertEquals("napoli", text(R.id.txt_name));
	}

	@Test
	public void singleContactCentresTheCameraOnIt() {
		addContact(7, 45.5, 9.25, "milano", "[]", "");
		openContacts();

		GoogleMap map = map();
		assertEquals(1, map.markers.size());
		assertEquals(45.5, map.camera.target.latitude, 1e-4);
		assertEquals(9.25, map.camera.target.longitude, 1e-4);
		// With one contact the camera sits on it at half of the map's maximum zoom.
		assertEquals(map.getMaxZoomLevel() / 2, map.camera.zoom, 1e-4);
	}
}
