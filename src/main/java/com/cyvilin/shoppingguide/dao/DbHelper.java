/*
 * Opens the app's SQLite database and creates its three tables the first time the file is made;
 * the table-name constants are shared with the DAOs.
 */
package com.cyvilin.shoppingguide.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public static final String TABLE_ORDER_BY = "goods_list_order_by";
    public static final String TABLE_CLASSIFY = "today_classify";
    public static final String TABLE_SEARCH_HISTORY = "search_history";

    /**
     * There is one helper per process; getInstance is synchronized so two first calls at once
     * can't create two helpers.
     */
    private static DbHelper instance;

    private DbHelper(Context context) {
        // The file is shopping_guide.db at schema version 1; raising the number makes
        // SQLiteOpenHelper call onUpgrade.
        super(context, "shopping_guide.db", null, 1);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            // Keeping only the application context means the singleton never holds on to an
            // activity.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table has an autoincrement id as its key; the other columns are plain TEXT or
        // INTEGER.
        db.execSQL("CREATE TABLE " + TABLE_ORDER_BY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT, list_order_by TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_CLASSIFY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SEARCH_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
