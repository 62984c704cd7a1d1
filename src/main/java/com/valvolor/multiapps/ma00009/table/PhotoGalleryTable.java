/*
 * Builds the SQL to drop and create the PhotoGallery table, with an _id key, required title,
 * sub_title and publish_date, and optional link, icon and imgs.
 */
package com.valvolor.multiapps.ma00009.table;

import android.provider.BaseColumns;

public final class PhotoGalleryTable implements BaseColumns {
    public static String tableName = "PhotoGallery";
    public static int typeCode = 1004;

    public static String dropTableSql() {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    public static String createTableSql() {
        // Because of IF NOT EXISTS, an edited column list takes effect only after dropTableSql has
        // removed the old table.
        String sqlExecute = "CREATE TABLE IF NOT EXISTS " + tableName + "(";
        sqlExecute += _ID + " INTEGER PRIMARY KEY, ";
        sqlExecute += "title TEXT NOT NULL, ";
        sqlExecute += "sub_title TEXT NOT NULL, ";
        sqlExecute += "publish_date INTEGER NOT NULL, ";
        sqlExecute += "link TEXT, ";
        sqlExecute += "icon TEXT, ";
        sqlExecute += "imgs TEXT)";

        return sqlExecute;
    }
}
