/*
 * Plain data for one menu section filled by AppSettings.parseSettings; the constructor keeps
 * nothing from its argument.
 */
package com.valvolor.multiapps.ma00009.config;

public final class Section {
	public String title;
	public int iconResId;
	public int iconPressedResId;
	public boolean enabled;
	public int position; // zero based
	public int id;
	
	public Section(AppSettings appSettings) {
	}
}
