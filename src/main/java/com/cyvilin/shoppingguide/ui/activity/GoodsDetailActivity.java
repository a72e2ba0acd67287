/*
 * Shows the name, price, coupon and sales count of one goods item, taken from its intent extras
 * and formatted with string resources.
 */
package com.cyvilin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app692257.R;

// Shows the goods passed by IntentUtil.toGoodsDetail
public class GoodsDetailActivity extends AppCompatActivity {

    /**
     * Extra keys for the goods item. Only the name, price, coupon and sell-number keys are read on
     * this screen.
     */
    public static final String EXTRA_ID = "goods_id";
    public static final String EXTRA_IMAGE = "goods_image";
    public static final String EXTRA_NAME = "goods_name";
    public static final String EXTRA_PRICE = "goods_price";
    public static final String EXTRA_COUPON = "goods_coupon_value";
    public static final String EXTRA_SELL_NUM = "goods_sell_num";
    public static final String EXTRA_FROM_TYPE = "goods_from_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reaches the formats as an empty string through extra(), never as null.
        setContentView(R.layout.activity_goods_detail);
        ((TextView) findViewById(R.id.tv_goods_detail_name)).setText(extra(EXTRA_NAME));
        ((TextView) findViewById(R.id.tv_goods_detail_price)).setText(getString(R.string.goods_detail_price, extra(EXTRA_PRICE)));
        ((TextView) findViewById(R.id.tv_goods_detail_coupon)).setText(getString(R.string.goods_detail_coupon, extra(EXTRA_COUPON)));
        ((TextView) findViewById(R.id.tv_goods_detail_sell_num)).setText(getString(R.string.goods_detail_sell_num, extra(EXTRA_SELL_NUM)));
    }

    /**
     * Returns the string extra for key, or "" when the intent has none.
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }
}
