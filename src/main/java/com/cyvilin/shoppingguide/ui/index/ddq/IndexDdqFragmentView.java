/*
 * Declares the accessors a rush-buy host fragment exposes: the fragment itself, its activity, a
 * view pager with its indicator, and the empty, loading and error-reload views with their reload
 * button.
 */
package com.cyvilin.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.widget.HackyViewPager;
import com.cyvilin.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 抢购页面接口
 */

public interface IndexDdqFragmentView {

    BaseFragment getFragment();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    RecyclerIndicatorView getIndicatorView();

    RelativeLayout getEmptyView();
    LinearLayout getLoadingLayout();
    LinearLayout getErrorReloadLayout();

    Button getReloadButton();
}
