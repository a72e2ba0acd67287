/*
 * Fragment for the 九块九 page, which holds a tab bar, a view pager and a top navigation list along
 * with loading and error layouts, and hands the data loading to NinePresenterImpl. initRootView
 * inflates the layout and stores the swipe layout, coordinator and app bar in static fields.
 * initView then adds the tab layout, hooks up refresh and the app bar offset listener, marks the
 * fragment prepared and calls lazyLoad. lazyLoad asks the presenter for data only while the
 * fragment is visible and prepared and the pager has no adapter yet. The getters, some of them
 * static, let the presenter reach these views.
 */
package com.cyvilin.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.index.nine.presenter.NinePresenter;
import com.cyvilin.shoppingguide.ui.index.nine.presenter.NinePresenterImpl;
import com.cyvilin.shoppingguide.ui.widget.HackyViewPager;
import com.cyvilin.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * 九块九fragment
 */

public class IndexNineNewFragment extends BaseFragment
        implements View.OnClickListener, OnRefreshListener, IndexNineNewView {

    // 悬浮按钮，展示数量布局
    private static RelativeLayout floatButton;
    /**
     * The float-button views are static and assigned in initView, so the static getters return the
     * views found by the most recently initialized instance.
     */
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    // RecyclerView导航
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    // TabLayout容器
    @Bind(R.id.tab)
    FrameLayout indicatorBase;

    // 页面切换容器
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    // 加载展示布局
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    // 错误展示布局
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    // 加载错误展示图片
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    // 错误提示
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    // 重新加载按钮
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    // 下拉刷新
    public static SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Static like the swipe layout, so other classes can reach it without the fragment instance;
     * set in initRootView.
     */
    public static CoordinatorLayout coordinatorLayout;

    public static AppBarLayout appBarLayout;

    /**
     * Last vertical offset reported by the app bar; 0 or more means fully expanded, the only case
     * in which pull-to-refresh is enabled.
     */
    public static int appBarOffset = 0;

    private CustomTabLayout tabLayout;

    // P层
    NinePresenter presenter;

    // 静态初始化
    public static IndexNineNewFragment newInstance(String tag) {
        // The tag travels in the arguments bundle under 'tag', which is kept when the fragment is
        // recreated.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // True for every key code except Back.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page-start event is named after the class's simple name plus a fixed suffix;
        // onInvisible ends it only when isStatStarted is true.
        StatAgent.onPageStart(getClass().getSimpleName() + "_九块九");
    }

    @Override
    protected void initView() {
        // 设置页面选择栏TabLayout
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // The tab layout is inflated with attachToRoot false and added by hand, so it is looked up
        // inside indicatorBase.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // 页面刷新
        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on once the app bar reports
        // an offset of 0 or more.
        swipeToLoadLayout.setRefreshEnabled(false);
        // These lookups use rootView, so initRootView must have run before initView.
        floatButton = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        //AppbarLayout的状态监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                if (appBarOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });
        // isPrepared is set before lazyLoad because lazyLoad loads nothing unless both isVisible
        // and isPrepared are true.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatStarted) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void initPresenter() {
        presenter = new NinePresenterImpl(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            try {
                // A pager that already has an adapter is not loaded again, so becoming visible a
                // second time sends no new request; any exception thrown here is caught and
                // dropped.
                if (viewpager.getAdapter() == null) {
                    presenter.setData(70002);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handed to the presenter's refresh.
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind goes through the generated binder, which sets the eight bound fields
        // to null.
        super.onDestroyView();
        // Clears the bound fields. The static views assigned in initRootView and initView are
        // left as they are.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public RecyclerView getNavigationRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        // activity is a field inherited from BaseFragment.
        return activity;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatButton() {
        return floatButton;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }


}
