package com.valvolor.multiapps.ma00009.activity;

import android.view.View;

/**
 * Listener for the "do it later" button
 */
final class RegistrationLaterListener implements View.OnClickListener {

	/**
	 * The activity that is closed.
	 */
	private RegistrationActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	RegistrationLaterListener(final RegistrationActivity activity) {

		this.activity = activity;
	}

	/**
	 * Opens the main screen without registering
	 */
	@Override
	public final void onClick(final View v) {

		// Opens the main screen without changing the registered flag.
		this.activity.openMainScreen();
	}
}
