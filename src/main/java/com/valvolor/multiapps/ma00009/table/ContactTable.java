package com.valvolor.multiapps.ma00009.table;

import android.provider.BaseColumns;

/**
 * Contact rows: position, address, mail, web and phone data, plus one link per social network.
 */
public final class ContactTable implements BaseColumns {
    public static String tableName = "Contact";

    public static String dropTableSql() {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    public static String createTableSql() {
        // phones holds a JSON array of {phone, label} objects.
        return String.format("CREATE TABLE IF NOT EXISTS %s( %s INTEGER PRIMARY KEY, %s REAL, %s REAL, %s TEXT NOT NULL, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT )",
                tableName
                , _ID
                , "lat"
                , "long"
                , "title"
                , "address"
                , "email"
                , "link"
                , "tel"
                , "phones"
                , "facebook"
                , "google"
                , "twitter"
                , "linkedin"
                , "pinterest"
                , "foursquare"
        );
    }
}
