/*
 * Holds the two lists a detail screen reads, recommended items and sales items. Each setter
 * replaces its list reference and each getter returns that reference unchanged.
 */
package com.cyvilin.shoppingguide.ui.detail.bean;

import java.util.List;

public class RecommendHotBean {

    List<DetailRecommendBean> recommend;
    List<DetailSalesBean> sales;

    public void setRecommend(List<DetailRecommendBean> recommend) {
        this.recommend = recommend;
    }

    public void setSales(List<DetailSalesBean> sales) {
        this.sales = sales;
    }

    public List<DetailRecommendBean> getRecommend() {
        return recommend;
    }

    public List<DetailSalesBean> getSales() {
        return sales;
    }
}
