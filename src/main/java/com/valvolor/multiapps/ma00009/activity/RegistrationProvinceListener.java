package com.valvolor.multiapps.ma00009.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for the province dropdown
 */
final class RegistrationProvinceListener implements AdapterView.OnItemSelectedListener {

	/**
	 * The activity that stores the selection.
	 */
	private RegistrationActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The main activity
	 */
	RegistrationProvinceListener(final RegistrationActivity activity) {

		this.activity = activity;
	}

	/**
	 * Remembers the selected province
	 */
	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int position, final long id) {

		// Stores both the index and the province name; index 0 counts as unselected when the form
		// is validated.
		this.activity.selectProvince(position);
	}

	/**
	 * Nothing to do when the selection is cleared
	 */
	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}

}
