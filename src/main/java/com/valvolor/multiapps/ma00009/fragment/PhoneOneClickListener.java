/*
 * On a tap of the first phone row, dials phoneNumbers[0] of the fragment's current contact through
 * dialPhone, read at tap time.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;

final class PhoneOneClickListener implements View.OnClickListener
{
	private ContactsFragment fragment;

	PhoneOneClickListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final void onClick(View view)
	{
		fragment.dialPhone(fragment.currentContact.phoneNumbers[0]);
	}
}
