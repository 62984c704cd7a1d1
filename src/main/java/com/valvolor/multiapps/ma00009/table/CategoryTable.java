/*
 * Builds the SQL to drop and create the Category table, holding an _id key, integer parent and
 * _order columns, a required title and optional icon text.
 */
package com.valvolor.multiapps.ma00009.table;

import android.provider.BaseColumns;

public final class CategoryTable implements BaseColumns {
    public static String tableName = "Category";

    public static String dropTableSql() {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    public static String createTableSql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s( %s INTEGER PRIMARY KEY, %s INTEGER, %s INTEGER, %s TEXT NOT NULL, %s TEXT )",
                tableName
                , _ID
                , "parent"
                , "_order"
                , "title"
                , "icon"
        );
    }
}
