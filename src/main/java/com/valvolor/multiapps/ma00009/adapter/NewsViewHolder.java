/*
 * Caches the title, description, date and icon views of one news row, kept as the row's tag.
 */
package com.valvolor.multiapps.ma00009.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsViewHolder {
	public TextView title;
	public TextView description;
	public ImageView icon;
	public TextView date;

	private NewsViewHolder(NewsAdapter adapter) {}

	NewsViewHolder(NewsAdapter adapter, byte unused) {
		this(adapter);
	}
}
