package com.valvolor.multiapps.ma00009.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerClickListener implements GoogleMap.OnMarkerClickListener
{
	private ContactsFragment fragment;

	MarkerClickListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final boolean onMarkerClick(Marker marker)
	{
		int index = 0;
		// Matches on the marker id saved in markerId during setupMap.
		for (; index < fragment.contacts.size(); index++)
		{
			if (fragment.contacts.get(index).markerId.contentEquals(marker.getId()))
			{
				break;
			}
		}
		// no matching marker falls back to the first contact
		if (index >= fragment.contacts.size())
		{
			index = 0;
		}
		if (index < fragment.contacts.size())
		{
			fragment.currentContact = fragment.contacts.get(index);
		}
		fragment.bindContact();
		// Returning true consumes the tap, so the map does not run its default marker action.
		return true;
	}
}
