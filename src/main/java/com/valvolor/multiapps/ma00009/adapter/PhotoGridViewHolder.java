/*
 * Caches the single image view of a photo grid cell, kept as its tag.
 */
package com.valvolor.multiapps.ma00009.adapter;

import android.widget.ImageView;

final class PhotoGridViewHolder {
	public ImageView image;

	private PhotoGridViewHolder(PhotoGridAdapter adapter) {}

	PhotoGridViewHolder(PhotoGridAdapter adapter, byte unused) {
		this(adapter);
	}
}
