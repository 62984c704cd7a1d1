/*
 * Builds the SQL to drop and create the News table. Its columns match the Coupon table's: required
 * title, detail, sub_title, publish_date and private, plus optional link, mail, end_date, icon and
 * imgs.
 */
package com.valvolor.multiapps.ma00009.table;

import android.provider.BaseColumns;

public final class NewsTable implements BaseColumns {
    public static String tableName = "News";
    public static int typeCode = 1002;

    public static String dropTableSql() {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    public static String createTableSql() {
        // Names are matched to the %s slots by position, so moving one shifts every later column's
        // type.
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT, %s TEXT, %s INTEGER NOT NULL, %s INTEGER, %s TEXT, %s TEXT, %s INTEGER  NOT NULL )",
                tableName
                , _ID
                , "title"
                , "detail"
                , "sub_title"
                , "link"
                , "mail"
                , "publish_date"
                , "end_date"
                , "icon"
                , "imgs"
                , "private"
        );
    }
}
