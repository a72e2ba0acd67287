/*
 * Reads and writes sort-order rows in the goods_list_order_by table through the shared DbHelper,
 * which it reaches via the application context. query maps each row to a Goods_List_Order_By;
 * insert, update and delete pass their arguments to SQLite without change.
 */
package com.cyvilin.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyvilin.shoppingguide.GuideApplication;
import com.cyvilin.shoppingguide.dao.api.GoodsListOrderByDao;
import com.cyvilin.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

public class GoodsListOrderByDaoImpl implements GoodsListOrderByDao {

    /**
     * This is resolved when the DAO is created; if no helper exists yet and
     * GuideApplication.onCreate hasn't run, the null context makes getInstance throw
     * NullPointerException.
     */
    private final DbHelper helper = DbHelper.getInstance(GuideApplication.getContext());

    @Override
    public List<Goods_List_Order_By> query(String where, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        // where and orderBy are raw SQL clauses with no bound arguments; a null where returns
        // every row, and a null orderBy leaves the order to SQLite.
        Cursor cursor = helper.getReadableDatabase().query(DbHelper.TABLE_ORDER_BY, null, where, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                Goods_List_Order_By item = new Goods_List_Order_By();
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                item.setGoodsList(cursor.getString(cursor.getColumnIndexOrThrow("goods_list")));
                item.setListOrderBy(cursor.getString(cursor.getColumnIndexOrThrow("list_order_by")));
                list.add(item);
            }
        } finally {
            // The cursor is closed in finally, so a failed column lookup doesn't leave it open.
            cursor.close();
        }
        return list;
    }

    @Override
    public void insert(Goods_List_Order_By orderBy) {
        ContentValues values = new ContentValues();
        values.put("goods_list", orderBy.getGoodsList());
        values.put("list_order_by", orderBy.getListOrderBy());
        // The bean's id is not written, so SQLite assigns a new one; the new row id is not
        // returned.
        helper.getWritableDatabase().insert(DbHelper.TABLE_ORDER_BY, null, values);
    }

    @Override
    public void update(ContentValues values, String where) {
        // The keys in values are column names such as list_order_by; a null where updates every
        // row.
        helper.getWritableDatabase().update(DbHelper.TABLE_ORDER_BY, values, where, null);
    }

    @Override
    public void delete(String where) {
        // A null where deletes every row.
        helper.getWritableDatabase().delete(DbHelper.TABLE_ORDER_BY, where, null);
    }
}
