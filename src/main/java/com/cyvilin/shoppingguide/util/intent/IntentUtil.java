/*
 * Builds intents that open the app's screens from an activity, and starts them at once.
 * toGoodsDetail copies a goods bean's fields into the detail screen's extras. jump picks a target
 * by a string type code and fills the extras that screen reads; its search path wraps the value in
 * a Goods_Search_Hot_New object.
 */
package com.cyvilin.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.cyvilin.shoppingguide.model.IntentGoodsDetailBean;
import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.ui.activity.DiscountActivity;
import com.cyvilin.shoppingguide.ui.activity.GoodsDetailActivity;
import com.cyvilin.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.cyvilin.shoppingguide.ui.activity.SnapUpNewActivity;
import com.cyvilin.shoppingguide.ui.activity.WebViewActivity;

public class IntentUtil {

    /**
     * Key under which the search screen receives a serialized Goods_Search_Hot_New; the tests read
     * the same literal.
     */
    public static final String EXTRA_SEARCH_DATA = "intent_search_data_from";

    public static void toGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        // The bean must be non-null; each of its seven fields goes under the detail screen's own
        // extra key.
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_ID, bean.getId());
        intent.putExtra(GoodsDetailActivity.EXTRA_IMAGE, bean.getImage());
        intent.putExtra(GoodsDetailActivity.EXTRA_NAME, bean.getGoodsName());
        intent.putExtra(GoodsDetailActivity.EXTRA_PRICE, bean.getPrice());
        intent.putExtra(GoodsDetailActivity.EXTRA_COUPON, bean.getCoupon_value());
        intent.putExtra(GoodsDetailActivity.EXTRA_SELL_NUM, bean.getSell_num());
        intent.putExtra(GoodsDetailActivity.EXTRA_FROM_TYPE, bean.getFromType());
        activity.startActivity(intent);
    }

    // jumpType "1" searches jumpValue, "2" opens the web page jumpValue, "3" the snap-up screen,
    // "4" the discount screen; anything else does nothing. The web, snap-up and discount screens get the title.
    public static void jump(Activity activity, String jumpType, String jumpValue, String title) {
        Intent intent;
        if ("1".equals(jumpType)) {
            Goods_Search_Hot_New search = new Goods_Search_Hot_New();
            search.setName(jumpValue);
            search.setDescribe(jumpValue);
            search.setAct(1);
            intent = new Intent(activity, GoodsSearchProActivity.class);
            // The object travels as an extra, so Goods_Search_Hot_New must be serializable or
            // parcelable; the tests read it back with getSerializableExtra.
            intent.putExtra(EXTRA_SEARCH_DATA, search);
        } else if ("2".equals(jumpType)) {
            intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_URL, jumpValue);
            intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        } else if ("3".equals(jumpType)) {
            // The snap-up and discount screens also get the title under WebViewActivity's key, not
            // under a key of their own.
            intent = new Intent(activity, SnapUpNewActivity.class).putExtra(WebViewActivity.EXTRA_TITLE, title);
        } else if ("4".equals(jumpType)) {
            intent = new Intent(activity, DiscountActivity.class).putExtra(WebViewActivity.EXTRA_TITLE, title);
        } else {
            // A null or unknown jumpType lands here, because equals is called on the literals and
            // so never throws.
            return;
        }
        activity.startActivity(intent);
    }
}
