/*
 * Lays out the discount screen and stores its header and float button views in static fields.
 * SnapUpNewActivity.loadCategories fills its pager with discount pages once the categories arrive.
 * The static getters let DiscountListPresenter reach the float button without holding the
 * activity. Each onCreate overwrites the statics, so they hold the views of the most recently
 * created instance.
 */
package com.cyvilin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvilin.shoppingguide.ui.widget.HackyViewPager;
import com.cyvilin.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app692257.R;

/**
 * Discount goods, one DiscountListFragment per category in the pager.
 * The header and float button views are kept in static fields: the pages read them through
 * getters called on a new instance.
 */
public class DiscountActivity extends AppCompatActivity {
    /**
     * Header views. Their getters are instance methods, but they return these static fields.
     */
    private static RelativeLayout headerLayout;
    private static LinearLayout headerTabLayout;
    private static LinearLayout headerFooterLayout;

    // Float buttons shared by the pages
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView textFloatBtnNumCurrent;
    private static TextView textFloatBtnNumTotal;

    private CustomTabLayout tabLayout;
    private HackyViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        headerLayout = (RelativeLayout) findViewById(R.id.relative_header);
        headerTabLayout = (LinearLayout) findViewById(R.id.linear_header_tab);
        headerFooterLayout = (LinearLayout) findViewById(R.id.linear_header_footer);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        textFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        textFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_smart_text_tab);
        viewpager = (HackyViewPager) findViewById(R.id.viewpager);
        // Passing this makes loadCategories build DiscountListFragment pages, since it picks the
        // page type by the host's class.
        SnapUpNewActivity.loadCategories(this, viewpager, tabLayout);
    }

    /**
     * Any instance returns the views of the last created discount screen, because these fields are
     * static.
     */
    public RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public LinearLayout getHeaderTabLayout() {
        return headerTabLayout;
    }

    public LinearLayout getHeaderFooterLayout() {
        return headerFooterLayout;
    }

    /**
     * Read by DiscountListPresenter on every scroll position and state change.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static TextView getTextFloatBtnNumCurrent() {
        return textFloatBtnNumCurrent;
    }

    public static TextView getTextFloatBtnNumTotal() {
        return textFloatBtnNumTotal;
    }
}
