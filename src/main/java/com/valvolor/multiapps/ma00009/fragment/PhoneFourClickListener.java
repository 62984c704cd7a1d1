/*
 * On a tap of the fourth phone row, dials phoneNumbers[3] of the fragment's current contact
 * through dialPhone, read at tap time.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;

final class PhoneFourClickListener implements View.OnClickListener
{
	private ContactsFragment fragment;

	PhoneFourClickListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final void onClick(View view)
	{
		fragment.dialPhone(fragment.currentContact.phoneNumbers[3]);
	}
}
