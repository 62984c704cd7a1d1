/*
 * On a tap of the third phone row, dials phoneNumbers[2] of the fragment's current contact through
 * dialPhone, read at tap time.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;

final class PhoneThreeClickListener implements View.OnClickListener
{
	private ContactsFragment fragment;

	PhoneThreeClickListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final void onClick(View view)
	{
		fragment.dialPhone(fragment.currentContact.phoneNumbers[2]);
	}
}
