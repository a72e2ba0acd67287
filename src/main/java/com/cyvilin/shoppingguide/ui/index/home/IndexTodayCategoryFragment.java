/*
 * Shows the goods of one second-level category in a two-column grid and hands its views to a
 * TodayCategoryPresenter through the GoodsListView getters. The category number arrives as a
 * string argument, is read in initRootView, and then names the stat pages and supplies the title.
 * initView sets up the grid, marks the fragment prepared and calls lazyLoad. lazyLoad either
 * starts the first load or, on a later visible pass, only updates the presenter's pagination.
 * Pull-to-refresh goes to onRefresh, and views bound in onCreateView are unbound in onDestroyView.
 */
package com.cyvilin.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.index.home.presenter.CategoryListPresenter;
import com.cyvilin.shoppingguide.ui.index.home.presenter.TodayCategoryPresenter;
import com.cyvilin.shoppingguide.ui.widget.GoodsListOrderByView;
import com.cyvilin.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cyvilin.shoppingguide.util.PageStatUtil;
import com.cyvilin.shoppingguide.util.SpaceItemDecoration;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * Grid list of goods for one second-level category. The float button, its number and to-top
 * layouts, top and bottom text and cut line come from the static IndexTodayNewsFragment getters;
 * the swipe layout, recycler, order view, error layout and loading layout come from this
 * fragment's own layout.
 */
public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, GoodsListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private GridLayoutManager layoutManager;
    private CategoryListPresenter presenter;

    /**
     * Stays empty unless a non-empty categoryLevel2Str argument is present; the value names both
     * stat pages and is returned by getTitle.
     */
    private String categoryLevel2 = "";

    public static IndexTodayCategoryFragment newInstance(String tag, int categoryLevel2) {
        Bundle args = new Bundle();
        // Both values are stored as strings: the int 12 becomes "12", and a null tag becomes the
        // text "null" through string concatenation.
        args.putString("categoryLevel2Str", categoryLevel2 + "");
        args.putString("tag", tag + "");
        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the stat pages only when isStatStarted is set, while onVisible starts them without
        // that check.
        if (isStatStarted) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(),
                    PageStatUtil.buildPageName("f_index_category", categoryLevel2));
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs only once the view is prepared and the fragment is visible. initView sets
        // isPrepared before calling here, so an invisible fragment waits for a later call.
        if (isVisible && isPrepared) {
            // Pagination is reset to 1 first. On a repeat visit the else branch overwrites it with
            // the last visible position, for example 23 when item 23 is the last one on screen.
            presenter.updatePagination(1);
            // no adapter yet: first load of the list
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.bindOrderByView();
                presenter.resetOrderBy();
                // The first load passes 70002, after bindOrderByView and resetOrderBy on the
                // presenter; onRefresh passes 70001 instead.
                presenter.setData(70002);
            } else {
                // layoutManager must already exist here, which initView ensures by creating it
                // before it calls lazyLoad.
                presenter.updatePagination(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns per row; getLayoutManager returns this same manager to the presenter.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Must be set before lazyLoad, or its guard would stop the first load.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new TodayCategoryPresenter(this);//初始化presenter
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * These float-button views belong to IndexTodayNewsFragment and are reached through its static
     * getters, so this fragment and IndexTodayNewsArrivalFragment hand out the same instances.
     */
    @Override
    public RelativeLayout getRelativeLayoutRoot() {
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

    /**
     * The presenter receives the loading layout as its no-data layout.
     */
    @Override
    public LinearLayout getNoDataLayout() {
        return linearLoading;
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
    public String getTitle() {
        return categoryLevel2;
    }

    @Override
    public View getCutLineView() {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public Button getButton() {
        return btnErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart("首页列表_" + categoryLevel2);
        StatService.onPageStart(mActivity.getApplicationContext(),
                PageStatUtil.buildPageName("f_index_category", categoryLevel2));
    }

    @Override
    protected void initRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(
                R.layout.fragment_toady_category, viewGroup, false);
        // getArguments returns null when no arguments were set, so this line relies on the
        // fragment being created through newInstance.
        String categoryLevel2Str = getArguments().getString("categoryLevel2Str");
        if (!TextUtils.isEmpty(categoryLevel2Str)) {
            categoryLevel2 = categoryLevel2Str;
        }
        LogUtil.d("IndexTodayCategoryFragment_initRootView--categoryLevel2Str-->" + categoryLevel2);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The @Bind fields stay null until this binding runs, after the base class returns the
        // root view.
        View rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public void onRefresh() {
        // Reloads with 70001 without first resetting pagination, unlike lazyLoad.
        presenter.setData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the generated binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }
}
