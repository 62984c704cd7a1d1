package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the submit button
 */
final class RegistrationSubmitListener implements View.OnClickListener {

	/**
	 * The activity that validates and uploads the form.
	 */
	private RegistrationActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	RegistrationSubmitListener(final RegistrationActivity activity) {

		this.activity = activity;
	}

	/**
	 * Checks if all fields were filled correctly and submits the registration
	 */
	@Override
	public final void onClick(final View v) {

		// Reads, validates and uploads the form in one step.
		this.activity.submitRegistration();
	}
}
