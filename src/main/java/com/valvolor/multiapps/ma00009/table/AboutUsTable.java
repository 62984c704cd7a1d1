/*
 * Builds the SQL to drop and create the AboutUs table, which holds an _id integer key plus
 * required imgs and detail text. The create statement does nothing if the table already exists.
 */
package com.valvolor.multiapps.ma00009.table;

import android.provider.BaseColumns;

public final class AboutUsTable implements BaseColumns {
    public static String tableName = "AboutUs";

    public static String dropTableSql() {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    public static String createTableSql() {
        return String.format("CREATE TABLE IF NOT EXISTS %s( %s INTEGER PRIMARY KEY, %s TEXT NOT NULL, %s TEXT NOT NULL )",
                tableName
                , _ID
                , "imgs"
                , "detail"
        );
    }
}
