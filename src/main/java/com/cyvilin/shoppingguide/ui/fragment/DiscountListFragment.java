/*
 * Shows one category's discounted goods in a vertical pull-to-refresh list and hands loading to a
 * DiscountListPresenter. initRootView reads the category id and banner title from the arguments,
 * and initView prepares the list and makes the first lazyLoad attempt. The presenter reaches the
 * recycler, layout manager, status views and header views through the IDiscountListView getters.
 * Visibility changes are passed to the presenter, and the static visibleState records pause and
 * resume.
 */
package com.cyvilin.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.presenter.fragment.DiscountListPresenter;
import com.cyvilin.shoppingguide.presenter.fragment.contract.IDiscountListPresenter;
import com.cyvilin.shoppingguide.ui.activity.DiscountActivity;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.fragment.view.IDiscountListView;
import com.cyvilin.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cyvilin.shoppingguide.util.SpaceItemDecoration;
import com.cyvilin.shoppingguide.util.log.LogUtil;

public class DiscountListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IDiscountListView {
    /**
     * Filled by DiscountListFragment$$ViewBinder from onCreateView and set back to null in
     * onDestroyView. The recycler uses swipe_target, the id SwipeToLoadLayout looks for on its
     * scrolling child.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    private LinearLayoutManager layoutManager;
    /**
     * Stays -1 until initRootView copies the "cid" argument into it.
     */
    private int categoryId = -1;
    /**
     * Overwritten from the "cBanner" argument in initRootView and handed out by getBannerTitle.
     */
    private String bannerTitle = "";
    /**
     * Set in initPresenter. lazyLoad and onRefresh call it without a null check, so initPresenter
     * must have run before either.
     */
    private IDiscountListPresenter presenter;

    /**
     * 选中状态
     */
    public static int visibleState = 0;

    /**
     * The three header getters forward to this instance, which the fragment constructs itself with
     * new.
     */
    DiscountActivity discountActivity = new DiscountActivity();

    /**
     * initRootView reads these arguments back under the same keys, "cid" and "cBanner";
     * renaming a key on one side breaks the other.
     */
    public static DiscountListFragment newInstance(int categoryId, String bannerTitle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cid", categoryId);
        bundle.putSerializable("cBanner", bannerTitle);
        DiscountListFragment fragment = new DiscountListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int pageNumber = 0;

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The presenter hears about visibility changes only after isStatStarted is true and the
        // presenter exists.
        if (isStatStarted) {
            if (presenter != null) {
                presenter.onVisibleChanged(false);
            }
        }
    }

    /**
     * Acts only when the inherited flags isVisible and isPrepared are both set. initView sets
     * isPrepared and then calls this, so an already visible fragment loads at that point and an
     * invisible one does nothing on that call.
     */
    @Override
    protected void lazyLoad() {
        LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisible);
        if (isVisible && isPrepared) {
            presenter.setPosition(1);
            if (recyclerGoodsList != null) {
                // No adapter yet means this is the first load: the presenter is initialised and
                // then loadData(70004) runs. Otherwise the position from layoutManager.findLastVisibleItemPosition()
                // replaces the 1 set above.
                if (recyclerGoodsList.getAdapter() == null) {
                    // Without a host activity the load is skipped and the adapter stays null, so
                    // the next lazyLoad takes this branch again.
                    if (mActivity != null) {
                        presenter.init();
                        presenter.loadData(70004);
                    }
                } else {
                    // For example, with an adapter attached and row 12 the lowest on screen, the
                    // position ends at 12 rather than 1. findLastVisibleItemPosition returns -1
                    // when no row is laid out.
                    presenter.setPosition(layoutManager.findLastVisibleItemPosition());
                }
            }
        }
    }

    @Override
    protected void initView() {
        // 初始化 recyclerGoodsList
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // 10015 and 5 go to SpaceItemDecoration unchanged; SnapUpListFragment passes 10014 in its
        // place.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10015, 5));

        // This must be set before the lazyLoad call below, or lazyLoad's guard would skip the
        // first load.
        isPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new DiscountListPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getBannerTitle() {
        return bannerTitle;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseView() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getHeaderLayout() {
        return discountActivity.getHeaderLayout();
    }

    @Override
    public LinearLayout getHeaderTabLayout() {
        return discountActivity.getHeaderTabLayout();
    }

    @Override
    public LinearLayout getHeaderFooterLayout() {
        return discountActivity.getHeaderFooterLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    /**
     * visibleState is static and shared by every DiscountListFragment. onPause sets it to 0, onResume
     * sets it to 1, and the last call from any instance wins.
     */
    @Override
    public void onPause() {
        super.onPause();
        visibleState = 0;
    }

    /**
     * Mirrors onInvisible: after logging the category id, it passes true to the presenter under
     * the same isStatStarted and null checks.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isStatStarted) {
            LogUtil.log("DiscountListFragment_onVisible---->" + categoryId);
            if (presenter != null) {
                presenter.onVisibleChanged(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Depends on arguments set by newInstance, because getArguments() is used directly. If "cid"
     * is absent, getInt returns 0 and the -1 default is lost.
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discount_list, container, false);
        categoryId = getArguments().getInt("cid");
        bannerTitle = getArguments().getString("cBanner");
    }

    /**
     * Each pull asks the presenter to load with the code 70001, distinct from the 70004 that
     * lazyLoad uses for the first load.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState = 1;
    }
}
