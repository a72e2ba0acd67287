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
 * Snap-up goods, one SnapUpListFragment per category in the pager.
 * The header and float button views are kept in static fields: the pages read them through
 * getters called on a new instance.
 */
public class SnapUpNewActivity extends AppCompatActivity {
    private static RelativeLayout headerLayout;
    private static LinearLayout headerBarLayout;
    private static TextView headerTitle;
    private static TextView headerSubtitle;
    private static LinearLayout headerExtraLayout;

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
        setContentView(R.layout.activity_snap_up_new);
        headerLayout = (RelativeLayout) findViewById(R.id.relative_header);
        headerBarLayout = (LinearLayout) findViewById(R.id.linear_header_bar);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerSubtitle = (TextView) findViewById(R.id.tv_header_subtitle);
        headerExtraLayout = (LinearLayout) findViewById(R.id.linear_header_extra);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        textFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        textFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_smart_text_tab);
        viewpager = (HackyViewPager) findViewById(R.id.viewpager);
    }

    public RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public LinearLayout getHeaderBarLayout() {
        return headerBarLayout;
    }

    public TextView getHeaderTitle() {
        return headerTitle;
    }

    public TextView getHeaderSubtitle() {
        return headerSubtitle;
    }

    public LinearLayout getHeaderExtraLayout() {
        return headerExtraLayout;
    }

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
