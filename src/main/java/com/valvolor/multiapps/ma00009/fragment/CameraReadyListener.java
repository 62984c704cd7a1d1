package com.valvolor.multiapps.ma00009.fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

final class CameraReadyListener implements com.google.android.gms.maps.f
{
	private ContactsFragment fragment;

	CameraReadyListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final void a()
	{
		// Does nothing when no markers were placed, which leaves the default camera.
		if (fragment.markersAdded)
		{
			if (fragment.contacts.size() == 1)
			{
				// With a single contact the camera centres on it at half the map's value from a()
				// and resets the two other camera values to 0. For example, 21 would give 10.5.
				CameraPosition cameraPosition = new com.google.android.gms.internal.h()
						.a(
								new LatLng(fragment.currentContact.location[1],
										fragment.currentContact.location[0])).a(fragment.map.a() / 2)
						.c(0).b(0).a();
				fragment.map.a(CameraUpdateFactory.newCameraPosition(cameraPosition));
			}
			else
			{
				// With several markers the view fits all of them with a 75-pixel margin.
				fragment.map.a(CameraUpdateFactory.newLatLngBounds(fragment.boundsBuilder.build(), 75));
			}
		}
	}
}
