/*
 * Contract for storing home categories; where and orderBy are raw SQL clauses, or null for none.
 */
package com.cyvilin.shoppingguide.dao.api;

import com.cyvilin.shoppingguide.model.db.Today_Classify;

import java.util.List;

public interface TodayClassifyDao {

    List<Today_Classify> query(String where, String orderBy);

    void insert(Today_Classify classify);

    void deleteAll();
}
