/*
 * Declares what a today-list presenter can reach in its view: the recycler and grid layout
 * manager, the swipe container, the header and footer texts, the error and floating-button
 * layouts, the root layout, the divider, the host activity, and a refresh call the view carries
 * out.
 */
package com.cyvilin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface TodayListView {

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getFloatBtnNumLayout();

    Activity getHostActivity();

    GridLayoutManager getLayoutManager();

    SwipeToLoadLayout getSwipeLayout();

    TextView getBottomTextView();

    TextView getTopTextView();

    RecyclerView getRecyclerView();

    RelativeLayout getRelativeLayoutRoot();

    void refresh();

    View getCutLineView();
}
