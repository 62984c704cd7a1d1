/*
 * Loads every contact row through a CursorLoader and parses each one into a Contact, including
 * phones from a JSON column. The first contact is shown in a detail panel of rows and social
 * icons, and every contact gets a marker on a MapView. The package-visible fields map, contacts,
 * markersAdded, boundsBuilder and currentContact are shared with MarkerClickListener and
 * CameraReadyListener, which rebind the panel or fit the camera. The row click listeners call back
 * into openMap, dialPhone, sendEmail and openUri. MapView lifecycle events are forwarded from the
 * fragment's own callbacks.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolor.multiapps.ma00009.MainApp;
import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.activity.BaseActivity;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.database.Provider;
import com.valvolor.multiapps.ma00009.gallery.BannersFactory;
import com.valvolor.multiapps.ma00009.model.Contact;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class ContactsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
		View.OnClickListener
{
	/**
	 * Taken from mapView.getMap() in setupMap; it stays null until a load finishes with a ready
	 * map.
	 */
	GoogleMap map;
	private MapView mapView;
	/**
	 * Created in onCreateView and cleared and refilled on every onLoadFinished, in cursor order.
	 */
	ArrayList<Contact> contacts;
	/**
	 * True only when setupMap placed at least one marker; CameraReadyListener moves the camera
	 * only when it is set.
	 */
	boolean markersAdded;
	/**
	 * Rebuilt on each setupMap, so it holds the positions of the current markers only.
	 */
	LatLngBounds.Builder boundsBuilder;

	private BannersFactory banners;

	private TextView nameText;
	private TextView positionText;
	private TextView webText;
	private TextView emailText;

	private ImageView socialIcon1;
	private ImageView socialIcon2;
	private ImageView socialIcon3;
	private ImageView socialIcon4;
	private ImageView socialIcon5;
	private ImageView socialIcon6;

	private TextView phoneText1;
	private RelativeLayout phoneRow1;

	private TextView phoneText2;
	private RelativeLayout phoneRow2;

	private TextView phoneText3;
	private RelativeLayout phoneRow3;

	private TextView phoneText4;
	private RelativeLayout phoneRow4;
	
	private TextView phoneText5;
	private RelativeLayout phoneRow5;

	private RelativeLayout positionRow;

	private RelativeLayout emailRow;

	private RelativeLayout webRow;

	/**
	 * While onLoadFinished runs, this points at the row being parsed. Afterwards it is the first
	 * contact, or null if nothing loaded. Marker taps replace it.
	 */
	Contact currentContact;

	private LinearLayout socialBox;
	private LinearLayout descriptionBox;

	public ContactsFragment()
	{
	}

	public static ContactsFragment newInstance()
	{
		ContactsFragment fragment = new ContactsFragment();
		return fragment;
	}

	/**
	 * The string is parsed as given and sent to whatever activity handles ACTION_VIEW, in a new
	 * task. Callers pass a socialLinks entry or the website value.
	 */
	final void openUri(String uri)
	{
		Uri webpage = Uri.parse(uri);
		Intent launch = new Intent(Intent.ACTION_VIEW, webpage);
		launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(launch);
	}

	private void setupMap()
	{
		// Runs after every load: markers are rebuilt for the loaded contacts and the camera refitted.
		if (mapView != null)
		{
			if (mapView != null)
			{
				// getMap can return null if the map is not ready, in which case no markers or
				// listeners are set.
				map = mapView.getMap();
			}
			if (map != null)
			{
				boundsBuilder = new LatLngBounds.Builder();
				markersAdded = false;
				if (contacts != null && map != null && contacts.size() > 0)
				{
					map.clear();
					for (Contact contact : contacts)
					{
						Marker marker = map.addMarker(new MarkerOptions()
								.position(new LatLng(contact.location[1], contact.location[0])));
						markersAdded = true;
						boundsBuilder.include(marker.getPosition());
						// The marker id is stored so MarkerClickListener can match a tapped marker
						// back to its contact.
						contact.markerId = marker.getId();
					}
				}
				// Both listeners are registered again on every load and read the fragment's shared
				// fields when they fire.
				map.setOnMarkerClickListener(new MarkerClickListener(this));
				map.setOnMapLoadedCallback(new CameraReadyListener(this));
			}
		}
	}

	/**
	 * Copies the current contact's text into the panel, then recomputes visibility. When
	 * currentContact is null no text changes and every row is hidden.
	 */
	final void bindContact()
	{
		if (currentContact != null)
		{
			if (currentContact.name != null)
			{
				nameText.setText(currentContact.name);
			}
			if (currentContact.phoneLabels != null)
			{
				// At most five labels are shown, one per phone row. A shorter array leaves the
				// text of the remaining rows as it was, but those rows are hidden by
				// updateVisibility unless they have a number.
				if (currentContact.phoneLabels.length > 0)
				{
					phoneText1.setText(currentContact.phoneLabels[0]);
				}
				if (currentContact.phoneLabels.length > 1)
				{
					phoneText2.setText(currentContact.phoneLabels[1]);
				}
				if (currentContact.phoneLabels.length > 2)
				{
					phoneText3.setText(currentContact.phoneLabels[2]);
				}
				if (currentContact.phoneLabels.length > 3)
				{
					phoneText4.setText(currentContact.phoneLabels[3]);
				}
				if (currentContact.phoneLabels.length > 4)
				{
					phoneText5.setText(currentContact.phoneLabels[4]);
				}
			}
			if (currentContact.address != null)
			{
				positionText.setText(currentContact.address);
			}
			if (currentContact.email != null)
			{
				emailText.setText(currentContact.email);
			}
			if (currentContact.website != null)
			{
				webText.setText(currentContact.website);
			}
			// Each icon's tag becomes its link string for onClick, which replaces the index tag
			// set in onCreateView. This needs socialLinks to hold at least six entries.
			socialIcon1.setTag(currentContact.socialLinks[0]);
			socialIcon2.setTag(currentContact.socialLinks[1]);
			socialIcon3.setTag(currentContact.socialLinks[2]);
			socialIcon4.setTag(currentContact.socialLinks[3]);
			socialIcon5.setTag(currentContact.socialLinks[4]);
			socialIcon6.setTag(currentContact.socialLinks[5]);
		}
		updateVisibility();
	}

	/**
	 * Each row or icon is shown only when its value is non-null and non-empty. The description box
	 * shows if any text row is visible, and the social box if any icon is. For example, a contact
	 * with only an email shows emailRow and the description box, and hides the social box.
	 */
	private void updateVisibility()
	{
		boolean descriptionVisible = false;
		boolean socialVisible = false;
		
		boolean boxVisible = currentContact != null && currentContact.name != null
				&& !currentContact.name.isEmpty();
		descriptionVisible |= boxVisible;
		nameText.setVisibility(boxVisible ? View.VISIBLE : View.GONE);

		// Visibility follows phoneNumbers while the visible text comes from phoneLabels, so a row
		// shows only if it has a number, whatever its label.
		boxVisible = currentContact != null && currentContact.phoneNumbers.length > 0
				&& currentContact.phoneNumbers[0] != null && !currentContact.phoneNumbers[0].isEmpty();
		descriptionVisible |= boxVisible;
		phoneRow1.setVisibility(boxVisible ? View.VISIBLE : View.GONE);
		
		boxVisible = currentContact != null && currentContact.phoneNumbers.length > 1
				&& currentContact.phoneNumbers[1] != null && !currentContact.phoneNumbers[1].isEmpty();
		descriptionVisible |= boxVisible;
		phoneRow2.setVisibility(boxVisible ? View.VISIBLE : View.GONE);

		boxVisible = currentContact != null && currentContact.phoneNumbers.length > 2
				&& currentContact.phoneNumbers[2] != null && !currentContact.phoneNumbers[2].isEmpty();
		descriptionVisible |= boxVisible;
		phoneRow3.setVisibility(boxVisible ? View.VISIBLE : View.GONE);

		boxVisible = currentContact != null && currentContact.phoneNumbers.length > 3
				&& currentContact.phoneNumbers[3] != null && !currentContact.phoneNumbers[3].isEmpty();
		descriptionVisible |= boxVisible;
		phoneRow4.setVisibility(boxVisible ? View.VISIBLE : View.GONE);
		
		boxVisible = currentContact != null && currentContact.phoneNumbers.length > 4
				&& currentContact.phoneNumbers[4] != null && !currentContact.phoneNumbers[4].isEmpty();
		descriptionVisible |= boxVisible;
		phoneRow5.setVisibility(boxVisible ? View.VISIBLE : View.GONE);
		
		boxVisible = currentContact != null && currentContact.address != null
				&& !currentContact.address.isEmpty();
		descriptionVisible |= boxVisible;
		positionRow.setVisibility(boxVisible ? View.VISIBLE : View.GONE);
		
		boxVisible = currentContact != null && currentContact.email != null
				&& !currentContact.email.isEmpty();
		descriptionVisible |= boxVisible;
		emailRow.setVisibility(boxVisible ? View.VISIBLE : View.GONE);
		
		boxVisible = currentContact != null && currentContact.website != null
				&& !currentContact.website.isEmpty();
		descriptionVisible |= boxVisible;
		webRow.setVisibility(boxVisible ? View.VISIBLE : View.GONE);

		// Social icons
		
		boxVisible = currentContact != null && currentContact.socialLinks[0] != null
				&& !currentContact.socialLinks[0].isEmpty();
		socialVisible |= boxVisible;
		socialIcon1.setVisibility(boxVisible ? View.VISIBLE : View.GONE);

		boxVisible = currentContact != null && currentContact.socialLinks[1] != null
				&& !currentContact.socialLinks[1].isEmpty();
		socialVisible |= boxVisible;
		socialIcon2.setVisibility(boxVisible ? View.VISIBLE : View.GONE);

		boxVisible = currentContact != null && currentContact.socialLinks[2] != null
				&& !currentContact.socialLinks[2].isEmpty();
		socialVisible |= boxVisible;
		socialIcon3.setVisibility(boxVisible ? View.VISIBLE : View.GONE);

		boxVisible = currentContact != null && currentContact.socialLinks[3] != null
				&& !currentContact.socialLinks[3].isEmpty();
		socialVisible |= boxVisible;
		socialIcon4.setVisibility(boxVisible ? View.VISIBLE : View.GONE);
		
		boxVisible = currentContact != null && currentContact.socialLinks[4] != null
				&& !currentContact.socialLinks[4].isEmpty();
		socialVisible |= boxVisible;
		socialIcon5.setVisibility(boxVisible ? View.VISIBLE : View.GONE);
		
		boxVisible = currentContact != null && currentContact.socialLinks[5] != null
				&& !currentContact.socialLinks[5].isEmpty();
		socialVisible |= boxVisible;
		socialIcon6.setVisibility(boxVisible ? View.VISIBLE : View.GONE);

		socialBox.setVisibility(socialVisible ? View.VISIBLE : View.GONE);
		descriptionBox.setVisibility(descriptionVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Builds a geo URI that centres on the contact and labels the point with its name. For
	 * example, lat 45.5, long 9.2 and name Shop give geo:45.5,9.2?q=45.5,9.2(Shop).
	 */
	protected final void openMap()
	{
		if (currentContact != null)
		{
			try
			{
				String latitude = (currentContact.location[1] + "").replace(",", ".");
				String longitude = (currentContact.location[0] + "").replace(",", ".");
				String format = String.format(Locale.getDefault(), "geo:%s,%s?q=%s,%s(%s)", latitude, longitude, latitude, longitude,
						currentContact.name);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(format)));
			}
			catch (Exception e)
			{
				// Any failure to start the viewer, for example when no app handles geo URIs, is
				// shown as a long toast with the exception message.
				Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * ACTION_CALL starts the call directly. This needs the call permission, and a missing
	 * permission or handler raises an exception that is caught and shown as a toast.
	 */
	protected final void dialPhone(String phoneNumber)
	{
		if (currentContact != null)
		{
			try
			{
				String format = "tel:" + phoneNumber;
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(format)));
			}
			catch (Exception e)
			{
				Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Opens a chooser for a plain-text send whose recipient list holds just the current contact's
	 * email.
	 */
	protected final void sendEmail()
	{
		String title = getResources().getString(R.string.request_info_chooser);
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { currentContact.email });
		startActivity(Intent.createChooser(emailIntent, title));
	}

	/**
	 * Handles the six social icons; the tag holds the link set by bindContact.
	 */
	@Override
	public final void onClick(View v)
	{
		openUri((String) v.getTag());
	}

	/**
	 * Every contact row is loaded, sorted by _id ascending, so contacts.get(0) is the first in
	 * that order.
	 */
	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		return new CursorLoader(getActivity(), Provider.CONTACT_URI, null, null, null,
				"_id COLLATE NOCASE ASC");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.fragment_contacts, null);

		((BaseActivity) getActivity()).getSupportActionBar()
				.setTitle(AppSettings.getInstance().getSectionTitle(BaseActivity.SECTION_CONTACTS));

		// The list must exist before initLoader below, because onLoadFinished clears and refills
		// it.
		contacts = new ArrayList<Contact>();

		nameText = (TextView) rootView.findViewById(R.id.txt_name);

		phoneText1 = (TextView) rootView.findViewById(R.id.txt_phone_number_1);
		phoneRow1 = (RelativeLayout) rootView.findViewById(R.id.btn_phone_number_1);
		// Each phone row has its own listener, which dials the matching phoneNumbers slot from
		// currentContact at tap time.
		phoneRow1.setOnClickListener(new PhoneOneClickListener(this));

		phoneText2 = (TextView) rootView.findViewById(R.id.txt_phone_number_2);
		phoneRow2 = (RelativeLayout) rootView.findViewById(R.id.btn_phone_number_2);
		phoneRow2.setOnClickListener(new PhoneTwoClickListener(this));

		phoneText3 = (TextView) rootView.findViewById(R.id.txt_phone_number_3);
		phoneRow3 = (RelativeLayout) rootView.findViewById(R.id.btn_phone_number_3);
		phoneRow3.setOnClickListener(new PhoneThreeClickListener(this));
		
		phoneText4 = (TextView) rootView.findViewById(R.id.txt_phone_number_4);
		phoneRow4 = (RelativeLayout) rootView.findViewById(R.id.btn_phone_number_4);
		phoneRow4.setOnClickListener(new PhoneFourClickListener(this));
		
		phoneText5 = (TextView) rootView.findViewById(R.id.txt_phone_number_5);
		phoneRow5 = (RelativeLayout) rootView.findViewById(R.id.btn_phone_number_5);
		phoneRow5.setOnClickListener(new PhoneFiveClickListener(this));

		positionText = (TextView) rootView.findViewById(R.id.txt_position);
		positionRow = (RelativeLayout) rootView.findViewById(R.id.btn_position);
		positionRow.setOnClickListener(new DirectionsClickListener(this));

		emailText = (TextView) rootView.findViewById(R.id.txt_email);
		emailRow = (RelativeLayout) rootView.findViewById(R.id.btn_email);
		emailRow.setOnClickListener(new EmailClickListener(this));

		webText = (TextView) rootView.findViewById(R.id.txt_web_page);
		webRow = (RelativeLayout) rootView.findViewById(R.id.btn_web_page);
		webRow.setOnClickListener(new WebsiteClickListener(this));

		socialIcon1 = (ImageView) rootView.findViewById(R.id.img_social_1);
		// The tags 0 to 5 are the icon indexes until bindContact replaces them with link strings.
		socialIcon1.setTag(0);
		socialIcon1.setOnClickListener(this);

		socialIcon2 = (ImageView) rootView.findViewById(R.id.img_social_2);
		socialIcon2.setTag(1);
		socialIcon2.setOnClickListener(this);

		socialIcon3 = (ImageView) rootView.findViewById(R.id.img_social_3);
		socialIcon3.setTag(2);
		socialIcon3.setOnClickListener(this);

		socialIcon4 = (ImageView) rootView.findViewById(R.id.img_social_4);
		socialIcon4.setTag(3);
		socialIcon4.setOnClickListener(this);
		
		socialIcon5 = (ImageView) rootView.findViewById(R.id.img_social_5);
		socialIcon5.setTag(4);
		socialIcon5.setOnClickListener(this);
		
		socialIcon6 = (ImageView) rootView.findViewById(R.id.img_social_6);
		socialIcon6.setTag(5);
		socialIcon6.setOnClickListener(this);

		socialBox = (LinearLayout) rootView.findViewById(R.id.box_social);

		descriptionBox = (LinearLayout) rootView.findViewById(R.id.box_description);
		
		// With no contact bound yet, this hides every row, every icon and both boxes.
		updateVisibility(); 

		mapView = (MapView) rootView.findViewById(R.id.map);
		// MapView needs onCreate with the saved state before use, and the other lifecycle calls
		// are forwarded below.
		mapView.onCreate(savedInstanceState);
		try
		{
			// Initialising Maps lets factory classes such as CameraUpdateFactory work before the
			// map is shown; a failure is only printed.
			MapsInitializer.initialize(getActivity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Starting the loader here leads to onLoadFinished, which parses rows, binds the first
		// contact and sets up the map.
		getLoaderManager().initLoader(MainApp.getInstance().loaderId, null, this);

		banners = (BannersFactory) rootView.findViewById(R.id.banner);

		return rootView;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// MapView releases its resources only when the fragment forwards this event.
		mapView.onDestroy();
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		contacts.clear();

		// Rewinding before the loop means every row is read, even if the cursor was read before.
		cursor.moveToPosition(-1);
		JSONArray array;
		while (cursor.moveToNext())
		{
			currentContact = new Contact();
			cursor.getInt(cursor
					.getColumnIndex("_id"));

			currentContact.name = cursor.getString(cursor
					.getColumnIndex("title"));

			currentContact.email = cursor.getString(cursor
					.getColumnIndex("email"));
			
			String phone1 = cursor
					.getString(cursor
							.getColumnIndex("tel"));
			// The tel column fills slot 0 as both number and label, so a contact with no phones
			// JSON still shows that number.
			currentContact.phoneNumbers[0] = phone1;
			currentContact.phoneLabels[0] = phone1;
			
			String phones = cursor
					.getString(cursor
							.getColumnIndex("phones"));
			
			try
			{
				// The phones JSON overwrites slots from 0 upward, so its first entry replaces
				// "tel"; entries beyond the slots are left out. A null value parses as no entries.
				array = new JSONArray(phones != null ? phones : "[]");
				for (int i = 0; i < array.length() && i < currentContact.phoneNumbers.length; i++)
				{
					currentContact.phoneNumbers[i] = array.getJSONObject(i).getString(
							"phone");
					
					currentContact.phoneLabels[i] = array.getJSONObject(i).getString(
							"label");
				}
			}
			catch (JSONException e)
			{
				// A malformed phones value is logged and skipped, keeping whatever slots were
				// already filled.
				e.printStackTrace();
			}

			currentContact.address = cursor
					.getString(cursor
							.getColumnIndex("address"));

			// Coordinates are narrowed from double to float and stored as longitude then latitude.
			currentContact.location[0] = (float) cursor
					.getDouble(cursor
							.getColumnIndex("long"));

			currentContact.location[1] = (float) cursor
					.getDouble(cursor
							.getColumnIndex("lat"));

			// The six social columns fill socialLinks 0 to 5 in this order, and each slot matches
			// icon 1 to 6.
			currentContact.socialLinks[0] = MainApp.addHttpPrefix(cursor.getString(cursor
					.getColumnIndex("facebook")));
			currentContact.socialLinks[1] = MainApp.addHttpPrefix(cursor.getString(cursor
					.getColumnIndex("google")));
			currentContact.socialLinks[2] = MainApp.addHttpPrefix(cursor.getString(cursor
					.getColumnIndex("twitter")));
			currentContact.socialLinks[3] = MainApp.addHttpPrefix(cursor.getString(cursor
					.getColumnIndex("linkedin")));
			
			currentContact.socialLinks[4] = MainApp.addHttpPrefix(cursor.getString(cursor
					.getColumnIndex("pinterest")));
			currentContact.socialLinks[5] = MainApp.addHttpPrefix(cursor.getString(cursor
					.getColumnIndex("foursquare")));

			currentContact.website = MainApp.addHttpPrefix(cursor.getString(cursor
					.getColumnIndex("link")));

			contacts.add(currentContact);
		}

		// current contact
		if (contacts.size() > 0)
		{
			// After a reload the panel and currentContact always go back to the first contact,
			// whatever was tapped before.
			currentContact = contacts.get(0);
		}
		else
		{
			currentContact = null;
		}
		bindContact();

		// The map is set up only after contacts exist; an empty list adds no markers.
		setupMap();
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> loader)
	{
	}

	@Override
	public final void onLowMemory()
	{
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		mapView.onPause();

		if (banners != null)
		{
			AppSettings.getInstance().banners.setBannerIndex(banners.getCurrentPosition());
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The map's own state goes into the fragment's bundle, and onCreateView passes it back to
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}
}
