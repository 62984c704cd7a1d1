package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the female radio button
 */
final class RegistrationFemaleListener implements View.OnClickListener {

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
	RegistrationFemaleListener(final RegistrationActivity activity) {

		this.activity = activity;
	}

	/**
	 * Changes the gender to female
	 */
	@Override
	public final void onClick(final View v) {

		this.activity.male = false;
		// Sets the flag first, then redraws both radios from it.
		this.activity.refreshSexRadios();

	}
}
