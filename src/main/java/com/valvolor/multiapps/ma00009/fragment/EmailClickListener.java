/*
 * Forwards taps on the email row to ContactsFragment.sendEmail, which opens a chooser addressed to
 * the current contact.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;

final class EmailClickListener implements View.OnClickListener
{
	private ContactsFragment fragment;

	EmailClickListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final void onClick(View view)
	{
		fragment.sendEmail();
	}
}
