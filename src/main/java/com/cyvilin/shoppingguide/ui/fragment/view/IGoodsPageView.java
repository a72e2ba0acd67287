/*
 * Exposes the list widgets (recycler view, its layout manager and the pull-to-refresh layout), the
 * category id to load, layouts for the loading, error and empty states, a reload button and a
 * header layout.
 */
package com.cyvilin.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyvilin.shoppingguide.ui.widget.recycler.BetterRecyclerView;

// What a category goods page of the snap-up and discount screens hands to its presenter.
public interface IGoodsPageView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    LinearLayoutManager getLayoutManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    int getCategoryId();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    RelativeLayout getEmptyBaseView();

    RelativeLayout getHeaderLayout();
}
