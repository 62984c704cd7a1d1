/*
 * Callback pair that UploadHandler invokes once a registration upload finishes.
 */
package com.valvolor.multiapps.ma00009;

public abstract interface UploadListener {
	public abstract void onUploadSucceeded();

	public abstract void onUploadFailed();
}
