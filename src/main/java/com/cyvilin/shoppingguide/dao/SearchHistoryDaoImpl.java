/*
 * Keeps search words in the search_history table, one row per distinct word. insert removes any
 * row with the same name before adding a new one, so searching a word again moves it to the newest
 * place. query reads only the names, ordered by descending id.
 */
package com.cyvilin.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvilin.shoppingguide.GuideApplication;
import com.cyvilin.shoppingguide.dao.api.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDaoImpl implements SearchHistoryDao {

    private final DbHelper helper = DbHelper.getInstance(GuideApplication.getContext());

    @Override
    public void insert(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The bound argument matches the name exactly, and case counts under SQLite's default
        // comparison.
        db.delete(DbHelper.TABLE_SEARCH_HISTORY, "name=?", new String[]{name});
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("time", System.currentTimeMillis());
        db.insert(DbHelper.TABLE_SEARCH_HISTORY, null, values);
    }

    @Override
    public List<String> query() {
        List<String> list = new ArrayList<>();
        // Ordering is by id rather than time: AUTOINCREMENT gives each insert a higher id, so the
        // order follows insertion order.
        Cursor cursor = helper.getReadableDatabase().query(DbHelper.TABLE_SEARCH_HISTORY, new String[]{"name"}, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                // Column 0 is name, the only column requested.
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void deleteAll() {
        // Removes every stored word.
        helper.getWritableDatabase().delete(DbHelper.TABLE_SEARCH_HISTORY, null, null);
    }
}
