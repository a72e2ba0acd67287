package com.cyvilin.shoppingguide.ui.fragment.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public interface IDiscountListView extends IGoodsPageView {
    RelativeLayout getHeaderLayout();

    String getBannerTitle();

    LinearLayout getHeaderTabLayout();

    LinearLayout getHeaderFooterLayout();
}
