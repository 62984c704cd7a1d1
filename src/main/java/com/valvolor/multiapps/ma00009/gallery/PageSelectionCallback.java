/*
 * Receives the index of the page the gallery has just selected.
 */
package com.valvolor.multiapps.ma00009.gallery;

/**
 * Callback to Activity
 */
public interface PageSelectionCallback {
    @SuppressWarnings("unused")
	void onPageSelected(int position);
}
