/*
 * Lists what the home tab exposes for its presenter; IndexTodayNewsFragment implements it and
 * passes itself to TodayNewsPresenter. It covers the host activity and fragment, the tab strip,
 * pager and category grid, the title logo and hot-search text, the error layout, and the floating
 * ad's drag view, image and close layout.
 */
package com.cyvilin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.widget.DragFloatView;
import com.cyvilin.shoppingguide.ui.widget.HackyViewPager;
import com.cyvilin.shoppingguide.ui.widget.MyGridView;
import com.cyvilin.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsView {
    Activity getHostActivity();

    DragFloatView getDragFloatView();

    LinearLayout getErrorReloadLayout();

    BaseFragment getFragment();

    LinearLayout getFloatCloseLayout();

    ImageView getFloatContentImage();

    TextView getHotSearchDescText();

    CustomTabLayout getTabLayout();

    View getCutLineIndicator();

    ImageView getTitleLogoImage();

    LinearLayout getTitleLogoLayout();

    MyGridView getGridTodayDeploy();

    public HackyViewPager getViewPager();

}
