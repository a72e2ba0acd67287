/*
 * Mutable holder whose field names match the JSON keys of a goods entry, so Gson fills it by name.
 * Every value, prices and counts included, is a String, and the list holders show it unformatted.
 * On a tap, GoodsListAdapter copies id, image, title, price, coupon_value and sell_num into an
 * IntentGoodsDetailBean.
 */
package com.cyvilin.shoppingguide.model;

// One goods entry of a list response.
public class GoodsNormalBean {
    /**
     * id, not goods_id, is the value passed to the detail screen.
     */
    private String id;
    private String goods_id;
    private String title;
    private String image;
    /**
     * Prices are kept as strings, so nothing is parsed or rounded here.
     */
    private String price;
    private String original_price;
    private String coupon_value;
    private String sell_num;
    private String cid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
