/*
 * Implemented by whatever the auto-scroll timer should advance by one step.
 */
package com.valvolor.multiapps.ma00009.h;

public interface AutoScrollListener {
	public void scrollToNext();
}
