package com.valvolor.multiapps.ma00009.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.importer.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Cursor adapter for photo gallery rows. Icons are cropped to the center and scaled down.
 */
public final class PhotogalleryAdapter extends android.support.v4.widget.CursorAdapter {
	private StoragePaths storagePaths;
	
	public PhotogalleryAdapter(Context context, Cursor cursor) {
		// The cursor argument is not passed on, so the adapter starts empty.
		super(context, null, 0);		
		
	}
	
	// Creates the item view
	@Override
	public final View newView(Context context, Cursor cursor, android.view.ViewGroup parent) {
		
		storagePaths = new StoragePaths(context);
		
		View rowView = LayoutInflater.from(this.mContext).inflate(
				R.layout.item_photogallery, null);

		// Use the ViewHolder pattern to avoid unnecessary method calls to
		// retrieve TextViews and ImageViews from the item layout
		PhotogalleryViewHolder viewHolder = new PhotogalleryViewHolder( this, (byte)0 );
		viewHolder.title = (TextView) rowView
				.findViewById(R.id.txt_title);
		viewHolder.description = (TextView) rowView
				.findViewById(R.id.txt_description);
		viewHolder.date = (TextView) rowView
				.findViewById(R.id.txt_date);
		viewHolder.icon = (ImageView) rowView
				.findViewById(R.id.img_icon);
		// CENTER_CROP fills the icon bounds and trims the longer side, whatever the bitmap's
		// proportions.
		viewHolder.icon.setScaleType( ImageView.ScaleType.CENTER_CROP );
		rowView.setTag(viewHolder);

		return rowView;
	}



	// Binds the value of each cursor row with the item layout objects
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		
		PhotogalleryViewHolder holder = (PhotogalleryViewHolder) view.getTag();
	
		  // Format the publish date
		  long ts = cursor.getLong(cursor.getColumnIndex("publish_date")); 
		  SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()); 
		  String textDate = sdf.format(new Date(ts));
		  
		// Bind the text values to the corresponding
		// TextViews in the item layout
		holder.title.setText(cursor.getString(cursor.getColumnIndex("title")));
		holder.description.setText(cursor.getString(cursor.getColumnIndex("sub_title")));
		holder.date.setText(textDate);
	
	
		// For the ImageView, load the image file
		// whose name was retrieved from the cursor
		String path = cursor.getString(cursor.getColumnIndex("icon"));
		
		

		Bitmap bitmap = null;
		
		// A null or empty icon name skips decoding and shows the default icon.
		if( path!=null && !path.isEmpty() ){
			
			path = storagePaths.getPhotogalleryImgDir() + path;
			
			bitmap = BitmapFactory.decodeFile( path );
			
			// Scale so that the smaller side becomes 128 pixels
			if( bitmap!=null ){
				int smallestSize 	= (bitmap.getHeight() < bitmap.getWidth()) ? bitmap.getHeight() : bitmap.getWidth();
				int largestSize 	= (bitmap.getHeight() < bitmap.getWidth()) ? bitmap.getWidth() : bitmap.getHeight();
				int smallestSizeNew 	= 128;
				// The longer side keeps the aspect ratio. For example 1024x768 becomes 170x128.
				int largestSizeNew 	= (int)(((float)largestSize * (float)smallestSizeNew) / (float)smallestSize);
				boolean filter 			= false;
				// The longer side stays the longer one, so a portrait 768x1024 becomes 128x170.
				boolean landscape 		= bitmap.getHeight() < bitmap.getWidth();
				bitmap = Bitmap.createScaledBitmap(bitmap, landscape ? largestSizeNew : smallestSizeNew,
						landscape ? smallestSizeNew : largestSizeNew, filter);
			}
		}
		
		if (bitmap != null) {
			holder.icon.setImageBitmap(bitmap);
		} else {				
			holder.icon.setImageResource(R.drawable.template_photogallery_default_icon);
		} 
	}
}
