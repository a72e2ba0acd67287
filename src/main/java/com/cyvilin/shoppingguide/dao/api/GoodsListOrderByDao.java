/*
 * Contract for storing sort orders: where and orderBy are raw SQL clauses, and update takes values
 * keyed by column name.
 */
package com.cyvilin.shoppingguide.dao.api;

import android.content.ContentValues;

import com.cyvilin.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

public interface GoodsListOrderByDao {

    List<Goods_List_Order_By> query(String where, String orderBy);

    void insert(Goods_List_Order_By orderBy);

    void update(ContentValues values, String where);

    void delete(String where);
}
