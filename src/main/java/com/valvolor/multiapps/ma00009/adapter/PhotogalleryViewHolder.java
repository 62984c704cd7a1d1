/*
 * Caches the title, description, date and icon views of one photo gallery row, stored as the row
 * view's tag.
 */
package com.valvolor.multiapps.ma00009.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PhotogalleryViewHolder {
	public TextView title;
	public TextView description;
	public ImageView icon;
	public TextView date;

	private PhotogalleryViewHolder(PhotogalleryAdapter adapter) {}

	PhotogalleryViewHolder(PhotogalleryAdapter adapter, byte unused) {
		this(adapter);
	}
}
