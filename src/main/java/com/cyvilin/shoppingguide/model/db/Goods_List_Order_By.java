/*
 * Mirrors a goods_list_order_by row: GoodsListOrderByDaoImpl fills all three fields from the
 * columns but writes back only goodsList and listOrderBy.
 */
package com.cyvilin.shoppingguide.model.db;

// The stored sort order of one goods list (row of goods_list_order_by).
public class Goods_List_Order_By {
    private int id;
    private String goodsList;
    private String listOrderBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getListOrderBy() {
        return listOrderBy;
    }

    public void setListOrderBy(String listOrderBy) {
        this.listOrderBy = listOrderBy;
    }
}
