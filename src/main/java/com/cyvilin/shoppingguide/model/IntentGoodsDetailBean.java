/*
 * Data handed to the detail screen. It implements Serializable, and every field is a String or an
 * int, so the whole object can be serialized. GoodsListAdapter fills it from a GoodsNormalBean,
 * mapping title to goodsName.
 */
package com.cyvilin.shoppingguide.model;

import java.io.Serializable;

// What a goods list hands to the goods detail screen.
public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private String image;
    /**
     * Set from GoodsNormalBean.title.
     */
    private String goodsName;
    private String price;
    private String coupon_value;
    private String sell_num;
    /**
     * Stays 0 unless set; GoodsListAdapter always sets 20001.
     */
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
