/*
 * Forwards taps on the address row to ContactsFragment.openMap, which opens the current contact's
 * coordinates in a geo viewer.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;

final class DirectionsClickListener implements View.OnClickListener
{
	private ContactsFragment fragment;

	DirectionsClickListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final void onClick(View view)
	{
		fragment.openMap();
	}
}
