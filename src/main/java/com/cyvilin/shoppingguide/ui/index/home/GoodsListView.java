/*
 * Declares the view surface a goods-list presenter can reach: the error, empty and floating-button
 * layouts, the host activity, the recycler with its grid layout manager and swipe container, the
 * header and footer texts, the root layout, the sort control, a button, a title string and a
 * divider view.
 */
package com.cyvilin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyvilin.shoppingguide.ui.widget.GoodsListOrderByView;
import com.cyvilin.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface GoodsListView {
    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getNoDataLayout();

    Activity getHostActivity();

    GridLayoutManager getLayoutManager();

    SwipeToLoadLayout getSwipeLayout();

    TextView getBottomTextView();

    BetterRecyclerView getRecyclerView();

    TextView getTopTextView();

    RelativeLayout getRelativeLayoutRoot();

    String getTitle();

    GoodsListOrderByView getOrderByView();

    Button getButton();

    View getCutLineView();
}
