/*
 * Caches a category row's title and icon views, stored as the row view's tag.
 */
package com.valvolor.multiapps.ma00009.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	public TextView title;	
	public ImageView icon;	

	private CategoryViewHolder(CategoryAdapter adapter) {}

	CategoryViewHolder(CategoryAdapter adapter, byte unused) {
		this(adapter);
	}
}
