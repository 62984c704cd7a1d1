/*
 * Opens the app's SQLite file through SQLiteOpenHelper and builds seven tables from the SQL each
 * table class supplies. The framework calls onCreate when the file is new and onUpgrade when the
 * stored schema version is older than version. Both paths end in createTables, so the resulting
 * schema is the same either way.
 */
package com.valvolor.multiapps.ma00009.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvolor.multiapps.ma00009.table.AboutUsTable;
import com.valvolor.multiapps.ma00009.table.CategoryTable;
import com.valvolor.multiapps.ma00009.table.ContactTable;
import com.valvolor.multiapps.ma00009.table.CouponTable;
import com.valvolor.multiapps.ma00009.table.NewsTable;
import com.valvolor.multiapps.ma00009.table.PhotoGalleryTable;
import com.valvolor.multiapps.ma00009.table.ProductTable;

public final class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Raising this number makes the next open run onUpgrade, which discards every stored row.
	 */
	public static int version = 18;
	private static String databaseName = "AppCommerciale.db";
	
	public DatabaseHelper(Context context)
	{
		super(context, databaseName, null, version);
	}
	
	private static void createTables(SQLiteDatabase database)
	{
		database.execSQL(NewsTable.createTableSql());
		database.execSQL(CouponTable.createTableSql());
		database.execSQL(CategoryTable.createTableSql());
		database.execSQL(ProductTable.createTableSql());
		database.execSQL(ContactTable.createTableSql());
		database.execSQL(AboutUsTable.createTableSql());
		database.execSQL(PhotoGalleryTable.createTableSql());
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database)
	{
		createTables(database);
	}

	/**
	 * Drops all seven tables and recreates them empty, whatever oldVersion and newVersion are, so
	 * rows stored before the upgrade are lost.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{		
		database.execSQL(NewsTable.dropTableSql());
		database.execSQL(CouponTable.dropTableSql());
		database.execSQL(CategoryTable.dropTableSql());
		database.execSQL(ProductTable.dropTableSql());
		database.execSQL(ContactTable.dropTableSql());
		database.execSQL(AboutUsTable.dropTableSql());
		database.execSQL(PhotoGalleryTable.dropTableSql());
		
		createTables(database);
	}
}
