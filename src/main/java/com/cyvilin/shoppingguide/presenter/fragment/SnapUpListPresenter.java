/*
 * Drives one category page of the snap-up screen through GoodsPagePresenter, painting the float
 * button and header that SnapUpNewActivity owns. Unlike the discount pages it keeps no position.
 * The header's category comes from the tab currently shown in the host's pager.
 */
package com.cyvilin.shoppingguide.presenter.fragment;

import android.support.v4.view.ViewPager;

import com.cyvilin.shoppingguide.presenter.fragment.contract.ISnapUpListPresenter;
import com.cyvilin.shoppingguide.ui.activity.SnapUpNewActivity;
import com.cyvilin.shoppingguide.ui.fragment.view.ISnapUpListView;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;
import com.dataoke.shoppingguide.app692257.R;

public class SnapUpListPresenter extends GoodsPagePresenter implements ISnapUpListPresenter {
    private ISnapUpListView view;

    public SnapUpListPresenter(ISnapUpListView view) {
        super(view, "snap-up/list");
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        // The float counters use total, which the base class sets from the last successful
        // response.
        FloatButtonUtil.showFloatNum(position, total, 10, SnapUpNewActivity.getRelativeFloatBtn(), SnapUpNewActivity.getTextFloatBtnNumCurrent(),
                SnapUpNewActivity.getTextFloatBtnNumTotal(), SnapUpNewActivity.getLinearFloatBtnToTop(), view.getRecyclerView());
        // The page has only its id: the category name is the shown tab's.
        ViewPager pager = (ViewPager) view.getHostActivity().findViewById(R.id.viewpager);
        showHeader(view.getHeaderTitle(), view.getHeaderSubtitle(), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Override
    void switchFloatButton(int newState) {
        FloatButtonUtil.switchFloatButton(newState, SnapUpNewActivity.getLinearFloatBtnNum(), SnapUpNewActivity.getLinearFloatBtnToTop());
    }

    // Pull to refresh is off here: no mode 70001.
    @Override
    public void loadData(int mode) {
        // Passing 70004 shows the loading layout on every load, whatever mode the caller gave.
        super.loadData(70004);
    }
}
