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
 * Cursor adapter for news rows. The icons come from the news image directory.
 */
public final class NewsAdapter extends android.support.v4.widget.CursorAdapter {
	private StoragePaths storagePaths;
	
	public NewsAdapter(Context context, Cursor cursor) {
		// The cursor argument is not passed on, so the adapter starts empty.
		super(context, null, 0);		
		
	}
	
	// Creates the item view
	@Override
	public final View newView(Context context, Cursor cursor, android.view.ViewGroup parent) {
		
		// storagePaths is set when a row is created, before any bind uses it.
		storagePaths = new StoragePaths(context);
		
		View rowView = LayoutInflater.from(this.mContext).inflate(
				R.layout.item_news, null);

		// Use the ViewHolder pattern to avoid unnecessary method calls to
		// retrieve TextViews and ImageViews from the item layout
		NewsViewHolder viewHolder = new NewsViewHolder( this, (byte)0 );
		viewHolder.title = (TextView) rowView
				.findViewById(R.id.txt_title);
		viewHolder.description = (TextView) rowView
				.findViewById(R.id.txt_description);
		viewHolder.date = (TextView) rowView
				.findViewById(R.id.txt_date);
		viewHolder.icon = (ImageView) rowView
				.findViewById(R.id.img_icon);
		rowView.setTag(viewHolder);

		return rowView;
	}



	// Binds the value of each cursor row with the item layout objects
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		
		NewsViewHolder holder = (NewsViewHolder) view.getTag();
	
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
		// The news image directory has to end with a path separator, because the file name is
		// added directly.
		path = storagePaths.getNewsImgDir() + path;
		
		Bitmap bitmap = BitmapFactory.decodeFile( path );
		// If the file cannot be decoded, the default news icon is shown.
		if (bitmap != null) {
			holder.icon.setImageBitmap(bitmap);
		} else {						
			holder.icon.setImageResource(R.drawable.template_news_default_icon);
		} 
	}
}
