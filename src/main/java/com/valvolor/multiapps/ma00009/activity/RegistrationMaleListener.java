package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the male radio button
 */
final class RegistrationMaleListener implements View.OnClickListener {

	/**
	 * The activity whose sex flag is changed.
	 */
	private RegistrationActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	RegistrationMaleListener(final RegistrationActivity activity) {

		this.activity = activity;
	}

	/**
	 * Changes the gender to male
	 */
	@Override
	public final void onClick(final View v) {

		this.activity.male = true;
		// Sets the flag first, then redraws both radios from it.
		this.activity.refreshSexRadios();
	}
}
