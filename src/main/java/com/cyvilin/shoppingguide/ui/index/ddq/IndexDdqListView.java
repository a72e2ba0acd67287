/*
 * Declares what a rush-buy round list page exposes: its recycler view and layout manager, the
 * round it shows, the pull-to-refresh layout, the state views, the floating buttons, and the
 * enclosing coordinator and app bar. IndexDdqNewListFragment implements it and passes itself to
 * IndexDdqNewListPresenter.
 */
package com.cyvilin.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyvilin.shoppingguide.model.RushBuyRoundBean;
import com.cyvilin.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 抢购 队列 页面接口
 */

public interface IndexDdqListView {
    BetterRecyclerView getRecyclerView();

    Activity getHostActivity();

    RushBuyRoundBean getRoundBean();

    LinearLayoutManager getLayoutManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * In IndexDdqNewListFragment this returns the parent page's empty view, while getEmptyView
     * returns the list's own.
     */
    RelativeLayout getEmptyBaseView();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getReloadButton();

    RelativeLayout getEmptyView();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();
}
