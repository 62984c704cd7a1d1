/*
 * Feeds the navigation drawer from a list of Section entries, showing each title with its normal
 * icon or, for the selected row, its pressed icon. setSelectedPosition stores the row and asks the
 * list to redraw, and getView then compares each position with it to choose the icon.
 */
package com.valvolor.multiapps.ma00009.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.config.Section;

import java.util.ArrayList;

public final class NavigationAdapter extends BaseAdapter {
	private ArrayList<Section> items;

	/**
	 * Starts at 0, so the first row shows its pressed icon until another position is set.
	 */
	private int selectedPosition;
	private Context context;

	public NavigationAdapter(Context context,
			ArrayList<Section> menuItems) {
		this.items = menuItems;
		this.context = context;
	}

	private Section getMenuItem(int position) {
		// Null only when the list itself is null; getCount reports 0 in that case.
		return this.items == null ? null : this.items.get(position);
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position) {
		return getMenuItem(position);
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so an id follows the row, not the Section.
		return position;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		// Rows are inflated only when no recycled view is passed in; a recycled view already
		// carries its holder as its tag.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			view = inflater.inflate(R.layout.item_navigation_drawer,
					null);

			// Use the ViewHolder pattern to avoid unnecessary method
			// calls to retrieve TextViews and ImageViews from the item layout
			NavigationViewHolder viewHolder = new NavigationViewHolder( this, (byte)0 );
			viewHolder.title = (TextView) view.findViewById(
					R.id.txt_section);
			viewHolder.icon = (ImageView) view.findViewById(
					R.id.img_icon);
			view.setTag(viewHolder);
		}

		Section menuItem = getMenuItem(position);
		NavigationViewHolder viewHolder = (NavigationViewHolder) view
				.getTag();

		viewHolder.title.setText(menuItem.title);

		int imageId;

		// Use the pressed icon for the selected item
		if (this.selectedPosition == position) {
			imageId = menuItem.iconPressedResId;
		} else {
			imageId = menuItem.iconResId;
		}

		viewHolder.icon.setImageResource(imageId);

		return view;
	}
}
