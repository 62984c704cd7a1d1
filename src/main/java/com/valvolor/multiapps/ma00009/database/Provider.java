/*
 * Exposes seven tables to content resolvers. Each table has a collection URI and a numeric item
 * URI, and the static UriMatcher maps both to integer codes that every method switches on. For
 * item codes, an _ID equality test is built from the URI's last segment: update and delete put it
 * in front of any caller selection, and query appends it as a WHERE clause. All calls share the
 * DatabaseHelper created in onCreate. Writes notify observers of the URI they were called with,
 * and query registers that URI on the returned cursor.
 */
package com.valvolor.multiapps.ma00009.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.valvolor.multiapps.ma00009.table.AboutUsTable;
import com.valvolor.multiapps.ma00009.table.CategoryTable;
import com.valvolor.multiapps.ma00009.table.ContactTable;
import com.valvolor.multiapps.ma00009.table.CouponTable;
import com.valvolor.multiapps.ma00009.table.NewsTable;
import com.valvolor.multiapps.ma00009.table.PhotoGalleryTable;
import com.valvolor.multiapps.ma00009.table.ProductTable;

/**
 * Content provider for seven tables; every URI is matched against the authority
 * "com.valvolor.multiapps.ma00009.database.provider".
 */
public class Provider extends ContentProvider implements BaseColumns
{
	/**
	 * Collection URIs; appending /<id> addresses a single row, which the matcher maps to that
	 * table's item code.
	 */
	public static final Uri NEWS_URI = Uri.parse("content://com.valvolor.multiapps.ma00009.database.provider/news");
	public static final Uri COUPON_URI = Uri.parse("content://com.valvolor.multiapps.ma00009.database.provider/coupon");
	public static final Uri CATEGORY_URI = Uri.parse("content://com.valvolor.multiapps.ma00009.database.provider/category");
	public static final Uri PRODUCT_URI = Uri.parse("content://com.valvolor.multiapps.ma00009.database.provider/product");
	public static final Uri ABOUTUS_URI = Uri.parse("content://com.valvolor.multiapps.ma00009.database.provider/aboutus");
	public static final Uri CONTACT_URI = Uri.parse("content://com.valvolor.multiapps.ma00009.database.provider/contact");
	public static final Uri PHOTOGALLERY_URI = Uri.parse("content://com.valvolor.multiapps.ma00009.database.provider/photogallery");
	
	/**
	 * match returns NO_MATCH (-1) for any URI not registered below.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	/**
	 * Codes come in pairs per table: for coupon, category, product, about-us, contact and photo
	 * gallery the even code is the collection and the next odd code the item, while news uses 1
	 * for the collection and 0 for the item. The # wildcard matches only digits, so an item URI's
	 * last segment is numeric.
	 */
	static
	{
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "news", 1);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "news/#", 0);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "coupon", 2);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "coupon/#", 3);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "category", 4);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "category/#", 5);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "product", 6);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "product/#", 7);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "contact", 10);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "contact/#", 11);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "aboutus", 8);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "aboutus/#", 9);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "photogallery", 12);
		uriMatcher.addURI("com.valvolor.multiapps.ma00009.database.provider", "photogallery/#", 13);
	}
		
	/**
	 * Created once in onCreate, and every other method relies on it being set.
	 */
	private DatabaseHelper databaseHelper;

	/**
	 * Resolves the table from the URI code and, for item codes, puts the id test before the
	 * caller's selection so extra conditions can only narrow the match. Example: …/coupon/7 with
	 * selection "code=?" deletes where "_id=7 AND code=?". A collection URI passes the selection
	 * through unchanged, so a null selection there deletes every row of the table. Returns the
	 * number of rows removed.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int result = 0;
		SQLiteDatabase database = databaseHelper.getWritableDatabase();

		String filter = "";
		String tableName = "";
		switch (uriMatcher.match(uri))
		{
			case 1:
				tableName = NewsTable.tableName;
		        break;
			case 0:
				tableName = NewsTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 3:
				tableName = CouponTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 2:
				tableName = CouponTable.tableName;
				break;
			case 5:
				tableName = CategoryTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 4:
				tableName = CategoryTable.tableName;
				break;
			case 7:
				tableName = ProductTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 6:
				tableName = ProductTable.tableName;
				break;
			case 11:
				tableName = ContactTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 10:
				tableName = ContactTable.tableName;
				break;
			case 9:
				tableName = AboutUsTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 8:
				tableName = AboutUsTable.tableName;
				break;
			case 13:
				tableName = PhotoGalleryTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 12:
				tableName = PhotoGalleryTable.tableName;
				break;
			// An unmatched URI leaves tableName empty and replaces the caller's selection with the
			// empty filter.
			default:
				selection = filter;
				break;
		}

		result = database.delete(tableName, selection, selectionArgs);
		// Observers are notified after the delete even when no row was removed.
		getContext().getContentResolver().notifyChange(uri, null);

		return result;
	}

	/**
	 * Item codes map to a vnd.android.cursor.item type and collection codes to
	 * vnd.android.cursor.dir; an unmatched URI yields null.
	 */
	@Override
	public String getType(Uri uri)
	{
		String result = null;
		
		switch (uriMatcher.match(uri))
		{
			case 0:		
				result = "vnd.android.cursor.item/vnd.single_news";
				break;
			case 1:
				result = "vnd.android.cursor.dir/vnd.all_news";
				break;
			case 3:
				result = "vnd.android.cursor.item/vnd.single_coupon";
				break;
			case 2:
				result = "vnd.android.cursor.dir/vnd.all_coupon";
				break;
			case 5:
				result = "vnd.android.cursor.item/vnd.single_category";
				break;
			case 4:
				result = "vnd.android.cursor.dir/vnd.all_category";
				break;
			case 7:
				result = "vnd.android.cursor.item/vnd.single_product";
				break;
			case 6:
				result = "vnd.android.cursor.dir/vnd.all_product";
				break;
			case 11:
				result = "vnd.android.cursor.item/vnd.single_contact";
				break;
			case 10:
				result = "vnd.android.cursor.dir/vnd.all_contact";
				break;
			case 9:
				result = "vnd.android.cursor.item/vnd.single_about_us";
				break;
			case 8:
				result = "vnd.android.cursor.dir/vnd.all_about_us";
				break;
			case 13:
				result = "vnd.android.cursor.item/vnd.single_photogallery";
				break;
			case 12:
				result = "vnd.android.cursor.dir/vnd.all_photogallery";
				break;
		}

		return result;
	}

	/**
	 * Only collection URIs insert anything: an item or unknown URI falls through every branch and
	 * returns null without touching the database. On success the returned URI is the collection
	 * URI plus the new row id, for example …/news with a new row 42 becomes …/news/42. The URI is
	 * matched again for each branch tested.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		Uri result = null;

		if (uriMatcher.match(uri) == 12)
		{
			SQLiteDatabase database = databaseHelper.getWritableDatabase();
			// insert() returns the new row id, or -1 on failure, and that number is appended to the
			// collection URI.
			String id = String.valueOf(database.insert(PhotoGalleryTable.tableName, null, values));
			getContext().getContentResolver().notifyChange(uri, null);
			result = Uri.parse(uri.toString() + "/" + id);
		}
		else if (uriMatcher.match(uri) == 1)
		{
			SQLiteDatabase database = databaseHelper.getWritableDatabase();
			String id = String.valueOf(database.insert(NewsTable.tableName, null, values));
			getContext().getContentResolver().notifyChange(uri, null);
			result = Uri.parse(uri.toString() + "/" + id);
		}
		else if (uriMatcher.match(uri) == 2)
		{
			SQLiteDatabase database = databaseHelper.getWritableDatabase();
			String id = String.valueOf(database.insert(CouponTable.tableName, null, values));
			getContext().getContentResolver().notifyChange(uri, null);
			result = Uri.parse(uri.toString() + "/" + id);
		}
		else if (uriMatcher.match(uri) == 4)
		{
			SQLiteDatabase database = databaseHelper.getWritableDatabase();
			String id = String.valueOf(database.insert(CategoryTable.tableName, null, values));
			getContext().getContentResolver().notifyChange(uri, null);
			result = Uri.parse(uri.toString() + "/" + id);
		}
		else if (uriMatcher.match(uri) == 6)
		{
			SQLiteDatabase database = databaseHelper.getWritableDatabase();
			String id = String.valueOf(database.insert(ProductTable.tableName, null, values));
			getContext().getContentResolver().notifyChange(uri, null);
			result = Uri.parse(uri.toString() + "/" + id);
		}
		else if (uriMatcher.match(uri) == 8)
		{
			SQLiteDatabase database = databaseHelper.getWritableDatabase();
			String id = String.valueOf(database.insert(AboutUsTable.tableName, null, values));
			getContext().getContentResolver().notifyChange(uri, null);
			result = Uri.parse(uri.toString() + "/" + id);
		}
		else if (uriMatcher.match(uri) == 10)
		{
			SQLiteDatabase database = databaseHelper.getWritableDatabase();
			String id = String.valueOf(database.insert(ContactTable.tableName, null, values));
			getContext().getContentResolver().notifyChange(uri, null);
			result = Uri.parse(uri.toString() + "/" + id);
		}

		return result;
	}
	
	/**
	 * Calling getWritableDatabase here opens the file when the provider starts, so table creation
	 * or an upgrade runs now rather than on the first query. Returning true reports the provider
	 * as loaded.
	 */
	@Override
	public boolean onCreate()
	{
		databaseHelper = new DatabaseHelper(this.getContext());
		databaseHelper.getWritableDatabase();
		
		return true;
	}

	/**
	 * For item codes, appendWhere adds _ID=<segment>, and the builder combines it with the
	 * caller's selection using AND, so /news/5 with "author=?" reads only row 5 if it matches. An
	 * unmatched URI leaves the builder with no table set.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Cursor result = null;	
		SQLiteDatabase database = databaseHelper.getReadableDatabase();
		 
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		        
	    switch (uriMatcher.match(uri))
		{
	    	case 0:
	    		queryBuilder.setTables(NewsTable.tableName);
	            queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
	    		break;
	    	case 1:
	    		queryBuilder.setTables(NewsTable.tableName);
		        break;
	    	case 2:
	            queryBuilder.setTables(CouponTable.tableName);
	    		break;
	    	case 3:
	    		queryBuilder.setTables(CouponTable.tableName);
	            queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
	    		break;
	    	case 4:
	            queryBuilder.setTables(CategoryTable.tableName);
	    		break;
	    	case 5:
	    		queryBuilder.setTables(CategoryTable.tableName);
	            queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
	    		break;
	    	case 6:
	            queryBuilder.setTables(ProductTable.tableName);
	    		break;
	    	case 7:
	    		queryBuilder.setTables(ProductTable.tableName);
	            queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
	    		break;	    	
	    	case 8:
	            queryBuilder.setTables(AboutUsTable.tableName);
	    		break;
	    	case 9:
	    		queryBuilder.setTables(AboutUsTable.tableName);
	            queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
	    		break;	    
	    	case 10:
	            queryBuilder.setTables(ContactTable.tableName);
	    		break;
	    	case 11:
	    		queryBuilder.setTables(ContactTable.tableName);
	            queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
	    		break;
	    	case 12:
	            queryBuilder.setTables(PhotoGalleryTable.tableName);
	    		break;
	    	case 13:
	    		queryBuilder.setTables(PhotoGalleryTable.tableName);
	            queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
	    		break;
		}
	        
	    result = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
	    // Ties the cursor to the requested URI so a notifyChange on it from insert, update or
	    // delete tells the cursor's observers the data changed.
	    result.setNotificationUri(getContext().getContentResolver(), uri);
	    
		return result;
	}

	/**
	 * Uses the same URI-to-table resolution as delete. Item codes prefix the id test to the
	 * selection. Collection codes pass the selection as given, so a null selection updates every
	 * row of the table. Returns the number of rows changed.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		int result = 0;
		SQLiteDatabase database = databaseHelper.getWritableDatabase();

		String filter = "";
		String tableName = "";
		switch (uriMatcher.match(uri))
		{
			case 0:
				tableName = NewsTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 1:
				tableName = NewsTable.tableName;
		        break;
			case 2:
				tableName = CouponTable.tableName;
		        break;
			case 3:
				tableName = CouponTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;	
			case 5:
				tableName = CategoryTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 4:
				tableName = CategoryTable.tableName;
				break;
			case 7:
				tableName = ProductTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 6:
				tableName = ProductTable.tableName;
				break;
			case 9:
				tableName = AboutUsTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 8:
				tableName = AboutUsTable.tableName;
				break;
			case 11:
				tableName = ContactTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 10:
				tableName = ContactTable.tableName;
				break;
			case 13:
				tableName = PhotoGalleryTable.tableName;
				filter = BaseColumns._ID + "=" + uri.getLastPathSegment();
				if (selection != null)
					selection = filter + " AND " + selection;
				else
					selection = filter;
				break;
			case 12:
				tableName = PhotoGalleryTable.tableName;
				break;
			// Unmatched URIs get the same empty table name and selection as in delete.
			default:
				selection = filter;
				break;
		}

		result = database.update(tableName, values, selection, selectionArgs);
		// Sent even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);

		return result;
	}
}
