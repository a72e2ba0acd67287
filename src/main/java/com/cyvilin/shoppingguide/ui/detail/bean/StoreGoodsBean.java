/*
 * Carries one product record for a store goods list: image, title, prices, coupon data, sales
 * count and a nested DetailStoreBean, all through plain getters and setters. No setter validates
 * or converts its input, and every getter returns the stored value. An unset field therefore reads
 * as null for strings and objects and 0 for ints.
 */
package com.cyvilin.shoppingguide.ui.detail.bean;

public class StoreGoodsBean {
    private String image;// 商品封面图
    private String title;// 商品名称
    private int start_time;// 开始时间
    /**
     * The sales count is kept as a String, so any numeric use needs parsing by the caller.
     */
    private String sell_num;// 商品已售数量
    private String coupon_value;// 优惠券金额
    private String coupon_id;// 优惠券id
    /**
     * type has no comment or fixed set of values here; it is stored and returned exactly as given.
     */
    private String type;
    private String goods_tag_icon;// 商品标签图片
    private String goods_id;// 商品id
    private String price_tag;// 商品价格标签名称
    /**
     * Both prices stay Strings; this class does no arithmetic or comparison between them.
     */
    private String original_price;// 商品原价
    private String price;// 商品优惠后价格
    /**
     * id and goods_id are separate fields with separate setters; nothing here keeps them equal.
     */
    private String id;// 商品id
    /**
     * ci, cn and the is_ fields are plain ints with no range enforced; an unset one reads as 0.
     */
    private int ci;
    private int cn;
    private int is_tmall;
    private int is_new;
    private int is_video;
    /**
     * Nested DetailStoreBean; it is null until setDict is called.
     */
    private DetailStoreBean dict;

    public int getCi() {
        return ci;
    }

    public int getCn() {
        return cn;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public DetailStoreBean getDict() {
        return dict;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_tag_icon() {
        return goods_tag_icon;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public int getIs_video() {
        return is_video;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_tag() {
        return price_tag;
    }

    public String getSell_num() {
        return sell_num;
    }

    public int getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCi(int ci) {
        this.ci = ci;
    }

    public void setCn(int cn) {
        this.cn = cn;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    /**
     * Stores the reference itself, so later changes to that DetailStoreBean show through getDict.
     */
    public void setDict(DetailStoreBean dict) {
        this.dict = dict;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_tag_icon(String goods_tag_icon) {
        this.goods_tag_icon = goods_tag_icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_tmall(int is_tmall) {
        this.is_tmall = is_tmall;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_tag(String price_tag) {
        this.price_tag = price_tag;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
