/*
 * Opens the current contact's website through ContactsFragment.openUri when the website row is
 * tapped, reading currentContact at the moment of the tap.
 */
package com.valvolor.multiapps.ma00009.fragment;

import android.view.View;

final class WebsiteClickListener implements View.OnClickListener
{
	private ContactsFragment fragment;

	WebsiteClickListener(ContactsFragment contactsFragment)
	{
		fragment = contactsFragment;
	}

	@Override
	public final void onClick(View view)
	{
		// website holds the "link" column, prefixed by addHttpPrefix.
		fragment.openUri(fragment.currentContact.website);
	}
}
