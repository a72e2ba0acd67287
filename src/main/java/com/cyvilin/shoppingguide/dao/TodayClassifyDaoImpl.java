/*
 * Stores home categories in the today_classify table through the shared DbHelper. query maps each
 * row to a Today_Classify, insert adds one category under a new id, and deleteAll empties the
 * table.
 */
package com.cyvilin.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyvilin.shoppingguide.GuideApplication;
import com.cyvilin.shoppingguide.dao.api.TodayClassifyDao;
import com.cyvilin.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

public class TodayClassifyDaoImpl implements TodayClassifyDao {

    /**
     * Needs GuideApplication.onCreate to have run when no helper exists yet; otherwise getInstance
     * gets a null context and throws.
     */
    private final DbHelper helper = DbHelper.getInstance(GuideApplication.getContext());

    @Override
    public List<Today_Classify> query(String where, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        // where and orderBy are raw SQL clauses; null for both returns every row in SQLite's own
        // order.
        Cursor cursor = helper.getReadableDatabase().query(DbHelper.TABLE_CLASSIFY, null, where, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                Today_Classify item = new Today_Classify();
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                // cid is kept apart from the local autoincrement id.
                item.setCid(cursor.getInt(cursor.getColumnIndexOrThrow("cid")));
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                list.add(item);
            }
        } finally {
            // The cursor is closed in finally, even when a column lookup throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public void insert(Today_Classify classify) {
        ContentValues values = new ContentValues();
        values.put("cid", classify.getCid());
        values.put("name", classify.getName());
        // The bean's id is not written, so inserting the same category twice makes two rows with
        // different ids.
        helper.getWritableDatabase().insert(DbHelper.TABLE_CLASSIFY, null, values);
    }

    @Override
    public void deleteAll() {
        helper.getWritableDatabase().delete(DbHelper.TABLE_CLASSIFY, null, null);
    }
}
