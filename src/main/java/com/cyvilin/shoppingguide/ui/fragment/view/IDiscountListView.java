/*
 * Extends the goods page view with a banner title and two header layouts.
 */
package com.cyvilin.shoppingguide.ui.fragment.view;

import android.widget.LinearLayout;

public interface IDiscountListView extends IGoodsPageView {
    String getBannerTitle();

    LinearLayout getHeaderTabLayout();

    LinearLayout getHeaderFooterLayout();
}
