/*
 * Caches one drawer row's title and icon views so getView need not look them up again.
 */
package com.valvolor.multiapps.ma00009.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NavigationViewHolder {
	public TextView title;
	public ImageView icon;

	private NavigationViewHolder(NavigationAdapter adapter) {}

	NavigationViewHolder(NavigationAdapter adapter, byte unused) {
		this(adapter);
	}
}
