/*
 * Caches the title, description, date and icon views of one coupon row, kept as the row's tag.
 */
package com.valvolor.multiapps.ma00009.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CouponViewHolder {
	public TextView title;
	public TextView description;
	public ImageView icon;
	public TextView date;

	private CouponViewHolder(CouponAdapter adapter) {}

	CouponViewHolder(CouponAdapter adapter, byte unused) {
		this(adapter);
	}
}
