/*
 * Shows the goods list for one rush-buy round inside a pull-to-refresh layout, and drives loading
 * through an IndexDdqNewListPresenter built with this fragment as its view. The round arrives as a
 * serialized argument from newInstance and is read back in initRootView. initView sets up the
 * list, marks the fragment prepared and calls lazyLoad. lazyLoad does the first load once the page
 * is visible, and on later calls it reports the last visible row to the presenter. Several getters
 * hand back views owned by IndexDdqNewFragment through its static members, and the touch listener
 * reads that class's app-bar offset.
 */
package com.cyvilin.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.cyvilin.shoppingguide.model.RushBuyRoundBean;
import com.cyvilin.shoppingguide.ui.fragment.base.BaseFragment;
import com.cyvilin.shoppingguide.ui.index.ddq.presenter.IndexDdqListPresenter;
import com.cyvilin.shoppingguide.ui.index.ddq.presenter.IndexDdqNewListPresenter;
import com.cyvilin.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cyvilin.shoppingguide.util.SpaceItemDecoration;
import com.cyvilin.shoppingguide.util.log.LogUtil;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IndexDdqListView {

    /**
     * Static, so one value is shared by every instance. onResume() sets it to 1 and onPause() sets it to 0.
     */
    public static int visibleState = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;//异常提醒图
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;//异常提醒文字
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;//重新加载按钮
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;//异常提醒布局
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;//加载中提示
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;//数据为空布局
    //成员变量
    private IndexDdqListPresenter presenter;//presenter成员变量
    /**
     * Created in initView, so getLayoutManager returns null before that.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Starts as an empty bean so getRoundBean is non-null until initRootView replaces it with
     * the argument.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int scrollPosition = 0;
    /**
     * Last raw touch position of the gesture, set on ACTION_DOWN and on each ACTION_MOVE.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

    /**
     * 创建实例
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle args = new Bundle();
        // The key "rushBuyRound" must match the one read back in initRootView.
        args.putSerializable("rushBuyRound", rushBuyRound);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisible && rushBuyRound.getRound_show() != null) {
        }
    }

    @Override
    public RelativeLayout getEmptyView() {
        return relativeEmptyBase;
    }

    /**
     * 加载数据
     **/
    @Override
    protected void lazyLoad() {
        // Does nothing until initView has set isPrepared, and nothing while the page is hidden.
        if (isVisible && isPrepared) {
            // Position 1 is kept for the first load. Once the list has an adapter it is
            // overwritten with the last visible row, for example 7 when rows 0 to 7 are on screen.
            presenter.setPosition(1);
            // A null adapter means no list has been shown yet, so the list is initialized and then
            // loaded with code 70004.
            if (recyclerGoodsList.getAdapter() == null) {
                // Without a host activity the first load is skipped, and it retries on the next
                // lazyLoad call.
                if (mActivity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                // findLastVisibleItemPosition returns -1 when no row is visible, as with an empty
                // list, and that value is passed on unchanged.
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        // Returns a layout owned by IndexDdqNewFragment.
        return IndexDdqNewFragment.getFloatBtnNum();
    }

    @Override
    protected void initView() {
        // Tells RecyclerView that item changes do not alter the list's own size, so it can skip
        // relayout of the list itself.
        recyclerGoodsList.setHasFixedSize(true);
        //设置展示列表
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // The flag must be set before lazyLoad, or the call returns without loading. layoutManager
        // must also exist by now, since lazyLoad's else branch reads it.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            // Tracks the vertical drag between successive events. For example, a down at raw y 500
            // followed by a move to 530 gives offsetY 30, a downward drag. After the bar has been
            // expanded, refresh stays disabled until a later downward move finds appBarOffset at 0
            // or above.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                int offsetX = 0;
                int offsetY = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = rawX;
                        lastTouchY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = rawX - lastTouchX;
                        offsetY = rawY - lastTouchY;
                        lastTouchX = rawX;
                        lastTouchY = rawY;
                        if (offsetY > 0) {
                            // 向下滑动时顶部栏未完全展开，则先展开顶部栏并暂停下拉刷新
                            if (IndexDdqNewFragment.appBarOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still handles
                // the drag itself.
                return false;
            }
        });
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getFloatBtnToTop();
    }

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh both call into presenter, so it has to be set before either runs.
        this.presenter = new IndexDdqNewListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view created by super. The matching unbind happens in onDestroyView().
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because visibleState is static, pausing any instance sets it to 0 even if another
        // instance is still resumed.
        visibleState = 0;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }


    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Needs the arguments set by newInstance. getArguments returns null for an instance built
        // any other way, and this call then throws NullPointerException.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }


    @Override
    public RelativeLayout getEmptyBaseView() {
        // Unlike getEmptyView, which gives this list's own empty layout, this returns the parent
        // page's shared one.
        return IndexDdqNewFragment.getEmptyBaseView();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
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

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with a different code from the first load in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        // Read from IndexDdqNewFragment through a static getter, not from this fragment's own
        // views.
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState = 1;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

}
