package com.valvolor.multiapps.ma00009.fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

final class CameraReadyListener implements GoogleMap.OnMapLoadedCallback
{
	private ContactsFragment fragment;

	CameraReadyListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final void onMapLoaded()
	{
		// Does nothing when no markers were placed, which leaves the default camera.
		if (fragment.markersAdded)
		{
			if (fragment.contacts.size() == 1)
			{
				// With a single contact the camera centres on it at half the map's maximum zoom
				// and resets tilt and bearing to 0. For example, 21 would give 10.5.
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(
								new LatLng(fragment.currentContact.location[1],
										fragment.currentContact.location[0])).zoom(fragment.map.getMaxZoomLevel() / 2)
						.tilt(0).bearing(0).build();
				fragment.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			}
			else
			{
				// With several markers the view fits all of them with a 75-pixel margin.
				fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(fragment.boundsBuilder.build(), 75));
			}
		}
	}
}
