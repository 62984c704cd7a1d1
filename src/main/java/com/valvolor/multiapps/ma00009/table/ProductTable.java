package com.valvolor.multiapps.ma00009.table;

import android.provider.BaseColumns;

/**
 * Builds the SQL to drop and create the Product table. It holds an _id key, required category_id,
 * name, description and REAL price, optional link, icon and imgs, and two hide_button flags.
 */
public final class ProductTable implements BaseColumns {
    public static String tableName = "Product";
    public static int typeCode = 1003;

    public static String dropTableSql() {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    public static String createTableSql() {
        String sqlExecute = "CREATE TABLE IF NOT EXISTS " + tableName+" (";
        sqlExecute += _ID +" INTEGER PRIMARY KEY, ";
        sqlExecute += "category_id INTEGER NOT NULL, ";
        sqlExecute += "name TEXT NOT NULL, ";
        sqlExecute += "description TEXT NOT NULL, ";
        sqlExecute += "price REAL NOT NULL, ";
        sqlExecute += "link TEXT, ";
        sqlExecute += "icon TEXT, ";
        sqlExecute += "imgs TEXT, ";
        // Both hide_button flags default to 0 when an insert leaves them out.
        sqlExecute += "hide_button_add INTEGER DEFAULT 0, ";
        sqlExecute += "hide_button_order INTEGER DEFAULT 0 ";
        sqlExecute += ")";

        return sqlExecute;
    }
}
