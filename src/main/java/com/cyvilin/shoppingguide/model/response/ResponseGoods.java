/*
 * One page from a goods-list call: status, the goods, a total count and cac_id, all read-only;
 * data is null if the JSON leaves it out.
 */
package com.cyvilin.shoppingguide.model.response;

import com.cyvilin.shoppingguide.model.GoodsNormalBean;

import java.util.List;

// A page of goods; status 0 is ok.
public class ResponseGoods {
    private int status;
    private List<GoodsNormalBean> data;
    private int total;
    private String cac_id;

    public int getStatus() {
        return status;
    }

    public List<GoodsNormalBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }
}
