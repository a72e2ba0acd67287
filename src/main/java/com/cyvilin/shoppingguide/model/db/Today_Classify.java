/*
 * Serves both as a today_classify row for TodayClassifyDaoImpl and as a category in the index-init
 * response; id is the local row key and cid is a separate number.
 */
package com.cyvilin.shoppingguide.model.db;

// A home category (row of today_classify).
public class Today_Classify {
    private int id;
    private int cid;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
