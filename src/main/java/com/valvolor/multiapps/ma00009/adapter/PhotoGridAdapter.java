/*
 * Supplies photo grid cells from a list of Photo objects, decoding each cell's image from disk
 * when the cell is shown. The grid stays empty until setPhotos supplies a list, which replaces any
 * earlier one and redraws the grid.
 */
package com.valvolor.multiapps.ma00009.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.model.Photo;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter 
{
	private Context context;

	private ArrayList<Photo> photos;

	public PhotoGridAdapter(Context context, ArrayList<Photo> photos) {
		this.context = context;
		this.photos = null;
	}

	private Photo getPhoto(int position) {
		return this.photos == null ? null : this.photos.get(position);
	}

	public final void setPhotos( ArrayList<Photo> photos ) 
	{
		this.photos = photos;
		this.notifyDataSetChanged();
	}

	public final int getCount() {
		return this.photos == null ? 0 : this.photos.size();
	}

	public final Object getItem(int position) {
		return getPhoto(position);
	}

	public final long getItemId(int position) {
		// Uses the photo's timestamp as its id; two photos with the same timestamp share an id.
		return this.photos == null ? -1 : this.photos.get(position).timestamp;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) 
	{
		if (view == null) 
		{
			LayoutInflater inflater = LayoutInflater.from(this.context);
			view = inflater.inflate(R.layout.item_photogallery_grid, null);

			// Use the ViewHolder pattern to avoid unnecessary method
			// calls to retrieve TextViews and ImageViews from the item layout
			PhotoGridViewHolder viewHolder = new PhotoGridViewHolder( this, (byte)0 );
			viewHolder.image = (ImageView) view.findViewById(
					R.id.img_photogallery);
			view.setTag(viewHolder);
		}

		PhotoGridViewHolder viewHolder = (PhotoGridViewHolder) view
				.getTag();
		Photo photo = getPhoto(position);
		// The caption field is read as the file path; decoding happens on every call, and a failed
		// decode passes null, which leaves the cell without an image.
		viewHolder.image.setImageBitmap( BitmapFactory.decodeFile( photo.caption ) );

		return view;
	}
	
}
