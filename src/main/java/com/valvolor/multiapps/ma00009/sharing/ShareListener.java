package com.valvolor.multiapps.ma00009.sharing;

/**
 * A screen that shares its item once the DataStore is ready for the network.
 */
public interface ShareListener {

	/**
	 * Shares the shown item on the network named by provider (a ShareNetwork name).
	 */
	void share(String provider);

	/**
	 * Reports a share error to the user.
	 */
	void showMessage(String message);
}
