/*
 * Views and host objects NinePresenterImpl reaches. They cover the loading and error layouts with
 * the reload button, the navigation grid, the tab strip and pager of category pages, and the
 * pull-to-refresh container.
 */
package com.cyvilin.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineNewView {
    Activity getHostActivity();

    BaseFragment getFragment();

    LinearLayout getErrorReloadLayout();

    Button getReloadButton();

    LinearLayout getLoadingLayout();

    RecyclerView getNavigationRecyclerView();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    SwipeToLoadLayout getSwipeToLoadLayout();
}
