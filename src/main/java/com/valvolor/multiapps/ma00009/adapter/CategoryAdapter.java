package com.valvolor.multiapps.ma00009.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

/**
 * Cursor adapter for category rows. The icon is read from the product directory on storage.
 */
public final class CategoryAdapter extends android.support.v4.widget.CursorAdapter {
	private StoragePaths storagePaths;
	private Context context;
		
	public CategoryAdapter(Context context, Cursor cursor) {
		// The cursor argument is not passed on, so the adapter starts with no data until a cursor
		// is given to it later.
		super(context, null, 0);
		
		this.context = context;
	}
	
	// Creates the item view
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		// storagePaths is only set when a row is created, so binding relies on a view having been
		// created first.
		storagePaths = new StoragePaths(context);
		
		View rowView = LayoutInflater.from(this.context).inflate(
				R.layout.item_category, null);

		// Use the ViewHolder pattern to avoid unnecessary method calls to
		// retrieve TextViews and ImageViews from the item layout
		CategoryViewHolder viewHolder = new CategoryViewHolder( this, (byte)0 );
		viewHolder.title = (TextView) rowView
				.findViewById(R.id.txt_name);
		viewHolder.icon = (ImageView) rowView
				.findViewById(R.id.img_icon);
		rowView.setTag(viewHolder);

		return rowView;
	}



	// Binds the value of each cursor row with the item layout objects
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		
		CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
		
		
		  // Bind the text values to the corresponding
		  // TextViews in the item layout
		holder.title.setText(cursor.getString(cursor.getColumnIndex("title")));
		 
		// For the ImageView, load the image file
		// whose name was retrieved from the cursor
		String path = cursor.getString(cursor.getColumnIndex("icon"));
		// If the icon column is null, the path ends in "null", decoding fails, and the default
		// icon is shown.
		path = storagePaths.getProductDir() + "/imgCategory/" + path;
		// Decoding runs on the thread that binds rows, once for every bind, with no caching.
		Bitmap bitmap = BitmapFactory.decodeFile( path );
		
		
		if (bitmap != null) {
			holder.icon.setImageBitmap(bitmap);
		} else {			
			holder.icon.setImageResource(R.drawable.template_category_default_icon);
		} 
	}
}
