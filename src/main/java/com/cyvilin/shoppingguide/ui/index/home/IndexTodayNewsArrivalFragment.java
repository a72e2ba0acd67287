/*
 * Shows the featured goods list in a two-column grid and lets an ArrivalListPresenterImpl drive it
 * through the TodayListView getters. initView builds the grid, marks the fragment prepared and
 * calls lazyLoad. lazyLoad sets the presenter's position, raises three flags, and either starts
 * the first load or keeps the current scroll position. Visibility changes toggle isShowTop and
 * start or end the stat page. Pull-to-refresh and refresh both call static IndexTodayNewsFragment
 * methods.
 */
package com.cyvilin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.index.home.presenter.ArrivalListPresenter;
import com.cyvilin.shoppingguide.ui.index.home.presenter.ArrivalListPresenterImpl;
import com.cyvilin.shoppingguide.util.SpaceItemDecoration;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * Grid list for the featured tab. The float button, its number and to-top layouts, text views and
 * cut line come from static IndexTodayNewsFragment getters; only the recycler, swipe layout and
 * error layout belong to this fragment.
 */
public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, TodayListView {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private GridLayoutManager layoutManager;
    private ArrivalListPresenter presenter;

    /**
     * lazyLoad raises all three flags. onVisible also raises isShowTop and onInvisible clears it,
     * and the lifecycle logs print isShowTop and isOtherBuyTimerStarted.
     */
    private boolean isOtherBuyTimerStarted = false;
    private boolean isShowTop = false;
    private boolean isDataRequested = false;

    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment parent) {
        Bundle args = new Bundle();
        // The tag is stored as given, so a null tag stays null, unlike the category fragment,
        // which turns it into text.
        args.putString("tag", tag);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        // Logging before super.onInvisible records the flag values as they stood while the page
        // was visible.
        LogUtil.d("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isOtherBuyTimerStarted);
        super.onInvisible();
        isShowTop = false;
        if (isStatStarted) {
            StatAgent.onPageEnd();
            // Ends the stat page under the same fixed name that onVisible starts it with, and only
            // if isStatStarted is set.
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            // Position 1 is set first. On a repeat visit the else branch replaces it with the last
            // visible item, for example 17 if that is the last one on screen.
            presenter.setCurrentPosition(1);

            isOtherBuyTimerStarted = true;
            isDataRequested = true;
            isShowTop = true;

            // no adapter yet: first load of the list
            if (recyclerNewsArrival.getAdapter() == null) {
                // On first load the presenter sets up the list views before it requests data.
                presenter.initView();
                presenter.loadData();
            } else {
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.d("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isOtherBuyTimerStarted);

        isShowTop = true;
        StatAgent.onPageStart("首页列表_精选");
        StatService.onPageStart(mActivity.getApplicationContext(), "首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isOtherBuyTimerStarted);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isOtherBuyTimerStarted);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The @Bind fields stay null until this binding runs, after the base class returns the
        // root view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        // The manager is created before lazyLoad, whose else branch reads it.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration
                (getActivity().getApplicationContext(), 10001, 5));

        // isPrepared must be set before lazyLoad, or its guard would skip the first load; the
        // refresh listener is attached only after that first request.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new ArrivalListPresenterImpl(this);//初始化presenter
    }

    @Override
    protected void initRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_today_news_arrival, viewGroup, false);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public void onRefresh() {
        // Calls the host's static refreshList first, then reloads this list through the presenter.
        IndexTodayNewsFragment.refreshList();
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated binder, so their getters return null
        // afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getRelativeLayoutRoot() {
        // These float-button views come from IndexTodayNewsFragment's static getters and are
        // shared with IndexTodayCategoryFragment.
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getTopTextView() {
        return IndexTodayNewsFragment.getTextFloatBtnNumCurrent();
    }

    @Override
    public TextView getBottomTextView() {
        return IndexTodayNewsFragment.getTextFloatBtnNumTotal();
    }

    @Override
    public View getCutLineView() {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public void refresh() {
        // The presenter-facing refresh delegates entirely to the static refreshAll on
        // IndexTodayNewsFragment.
        IndexTodayNewsFragment.refreshAll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
