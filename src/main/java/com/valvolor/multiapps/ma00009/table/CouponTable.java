/*
 * Builds the SQL to drop and create the Coupon table. It has an _id key, required title, detail,
 * sub_title, publish_date and private columns, and optional link, mail, end_date, icon and imgs.
 */
package com.valvolor.multiapps.ma00009.table;

import android.provider.BaseColumns;

public final class CouponTable implements BaseColumns {
    public static String tableName = "Coupon";
    public static int typeCode = 1001;

    public static String dropTableSql() {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    public static String createTableSql() {
        // Column names fill the %s slots in order, so each name must stay aligned with the type
        // written after its slot.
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
