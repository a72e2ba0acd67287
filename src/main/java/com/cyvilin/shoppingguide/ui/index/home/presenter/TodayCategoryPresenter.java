/*
 * Loads the goods of one category (the view's title) page by page into a RecyclerView, and keeps
 * the order-by bar, swipe refresh, error layout and floating counter in step with the list.
 * setData reads the stored sort for the category, resets page and cacId, and requests page 1. On
 * success it either refreshes the existing adapter or creates and attaches one, then installs the
 * scroll listener. That listener calls loadMoreData when scrolling stops on the last item;
 * loadMoreData sends the page, orderBy and cacId left by the previous answer. Choosing an order
 * first writes it to the order table and scrolls to the top, then reloads through setData.
 */
package com.cyvilin.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvilin.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.cyvilin.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.cyvilin.shoppingguide.dao.TodayClassifyDaoImpl;
import com.cyvilin.shoppingguide.dao.api.GoodsListOrderByDao;
import com.cyvilin.shoppingguide.dao.api.TodayClassifyDao;
import com.cyvilin.shoppingguide.model.GoodsNormalBean;
import com.cyvilin.shoppingguide.model.IntentGoodsDetailBean;
import com.cyvilin.shoppingguide.model.db.Goods_List_Order_By;
import com.cyvilin.shoppingguide.model.db.Today_Classify;
import com.cyvilin.shoppingguide.model.response.ResponseGoods;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.index.home.GoodsListView;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;
import com.cyvilin.shoppingguide.util.common.DensityUtil;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.cyvilin.shoppingguide.util.intent.IntentUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayCategoryPresenter implements CategoryListPresenter {

    // 当前页面的适配器
    private RecTodayCategoryListAdapter adapter;
    // 可见位置
    private int visiblePosition;
    // 全局上下文
    private Context context;
    // 商品总数
    private String total;

    /**
     * Next page to request: setData asks for page 1 and sets this to 2 on success, and each
     * non-empty load-more answer adds one, so after the first load and two appended pages it holds
     * 4.
     */
    private int page = 1;

    private GoodsListView view;

    private Activity activity;

    /**
     * Rows of the classify table for this category; the first one becomes classify, which is
     * handed to the adapter together with the goods.
     */
    private List<Today_Classify> classifyList;

    private Today_Classify classify;

    private TodayClassifyDao classifyDao;

    /**
     * Keeps the chosen sort per list, in rows keyed by goods_list = 'cid_' + title, the key used
     * by setData, resetOrderBy and onOrderSelectedChange alike.
     */
    private GoodsListOrderByDao orderByDao;

    /**
     * Value returned with each page (getCac_id) and sent back as cac_id on the next load-more
     * request; setData clears it so a new list starts without it.
     */
    private String cacId = "";

    // Raised by setData, so a load-more answer for the list it replaced is dropped
    private int listVersion;

    // 当前列表排序方式
    private String orderBy = "average";

    // 商品数据源
    private List<GoodsNormalBean> goodsList = new ArrayList<>();

    /**
     * The activity is taken from the view at once, so the view must already know its host; the
     * application context is kept for the px-to-dp conversion in the scroll listener.
     */
    public TodayCategoryPresenter(GoodsListView view) {
        this.view = view;
        activity = this.view.getHostActivity();
        context = activity.getApplicationContext();
        classifyDao = new TodayClassifyDaoImpl();
        orderByDao = new GoodsListOrderByDaoImpl();
    }


    @Override
    public void bindOrderByView() {
        // Marks 'average' as selected before anything is read from the table; setData later
        // replaces it with the stored sort.
        view.getOrderByView().setSelectedOrder(true, "average");
        view.getOrderByView().setOnOrderSelectedListener(this);
    }

    @Override
    public void onOrderSelected(String orderBy) {
        // The choice is written and the list scrolled to the top before the reload, so that
        // setData can read the new value back from the table.
        onOrderSelectedChange(orderBy);
        setData(70003);
    }

    @Override
    public String getOrderBy() {
        return orderBy;
    }

    @Override
    public void setData(int mode) {

        // Mode 70001 hides the loading layout; any other mode shows it until a non-empty answer or
        // an error hides it.
        if (mode != 70001) {
            showLoading();
        } else {
            hideLoading();
        }
        Goods_List_Order_By goods_list_order_by = new Goods_List_Order_By();

        // A stored row with a null sort keeps the current orderBy, while no row at all makes the
        // request go out with an empty sort.
        List<Goods_List_Order_By> list = orderByDao.query("goods_list='cid_" + view.getTitle() + "'", "id");
        if (list.size() > 0) {
            goods_list_order_by = list.get(0);
            if (goods_list_order_by.getListOrderBy() != null) {
                orderBy = goods_list_order_by.getListOrderBy();
            }
        } else {
            orderBy = "";
        }
        LogUtil.d("TodayCategoryFgPresenter_setData--Find-->" + goods_list_order_by.getListOrderBy());
        view.getOrderByView().setSelectedOrder(true, orderBy);
        // Starts the list over: page 1, no cac_id, and a new listVersion, so that a load-more
        // answer still on its way for the old list is dropped.
        page = 1;
        cacId = "";
        listVersion++;
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("list/cid"));
        params.put("page", RequestSigner.encode("" + page));
        params.put("cid", RequestSigner.encode("" + view.getTitle()));
        params.put("size", RequestSigner.encode("20"));
        params.put("sort", RequestSigner.encode(orderBy));
        // The request runs on the io scheduler and both callbacks run on the main thread, which
        // lets them touch the views and shared fields directly.
        ApiClient.create("http://mapi.shopguide.example/").getGoodsList(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods mResponseGoods) {
                if (mResponseGoods != null) {
                    // An empty data list only stops the refresh spinner; the loading layout stays
                    // visible and the adapter and page keep their values, and a null answer
                    // changes nothing.
                    if (mResponseGoods.getData().size() > 0) {
                        hideLoading();
                        goodsList = mResponseGoods.getData();
                        total = mResponseGoods.getTotal() + "";
                        // With an adapter already attached its data is replaced in place; classify
                        // keeps its previous value when the table has no row for this category.
                        if (adapter != null) {
                            view.getErrorReloadLayout().setVisibility(View.GONE);
                            classifyList = classifyDao.query("cid=" + view.getTitle(), "id");
                            if (classifyList.size() > 0) {
                                classify = classifyList.get(0);
                            }
                            adapter.refreshData(classify, goodsList);
                            page = 2; // 刷新起始页码为2的参数
                            cacId = mResponseGoods.getCac_id();
                            // Status 3 is set after each successful load, and the scroll listener
                            // starts a load-more only while the status is neither 0 nor 2.
                            adapter.setLoadStatus(3);
                            view.getSwipeLayout().setRefreshing(false);
                            setupScrollListener();
                        } else {
                            view.getErrorReloadLayout().setVisibility(View.GONE);
                            classifyList = classifyDao.query("cid=" + view.getTitle(), "id");

                            if (classifyList.size() > 0) {
                                classify = classifyList.get(0);
                            } else {
                                // An empty Today_Classify is passed to the adapter when the table
                                // has no row for this category.
                                classify = new Today_Classify();
                            }

                            adapter = new RecTodayCategoryListAdapter(activity, TodayCategoryPresenter.this, view.getTitle(), classify, goodsList);

                            adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // 详情
                                    IntentGoodsDetailBean intentGoodsDetails = new IntentGoodsDetailBean();
                                    // The item's fields are read from the adapter at the clicked
                                    // position when the click happens, and passed to the detail
                                    // screen with from-type 20009.
                                    intentGoodsDetails.setId(adapter.getItem(position).getId());
                                    intentGoodsDetails.setImage(adapter.getItem(position).getImage());
                                    intentGoodsDetails.setFromType(20009);
                                    intentGoodsDetails.setGoodsName(adapter.getItem(position).getTitle());
                                    intentGoodsDetails.setPrice(adapter.getItem(position).getPrice());
                                    intentGoodsDetails.setCoupon_value(adapter.getItem(position).getCoupon_value());
                                    intentGoodsDetails.setSell_num(adapter.getItem(position).getSell_num());
                                    IntentUtil.toGoodsDetail(activity, intentGoodsDetails);
                                }
                            });

                            // The adapter is attached only on this first successful load; later
                            // loads go through the refresh branch above.
                            view.getRecyclerView().setAdapter(adapter);
                            page = 2; // 刷新起始页码为2的参数
                            cacId = mResponseGoods.getCac_id();
                            view.getSwipeLayout().setRefreshing(false);
                            adapter.setLoadStatus(3);
                            setupScrollListener();
                        }
                    } else {
                        view.getSwipeLayout().setRefreshing(false);
                    }
                }
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                hideLoading();
                // With a list already shown, a failed reload keeps it and clears the spinner; the
                // error layout with its reload button appears only when no adapter exists yet.
                if (adapter != null) {
                    view.getSwipeLayout().setRefreshing(false);
                    adapter.setLoadStatus(3);
                } else {
                    showErrorView();
                    view.getSwipeLayout().setRefreshing(false);
                }

            }
        });
    }

    @Override
    public void resetOrderBy() {
        // Removes any stored rows for this list and inserts a single 'average' row, so a row
        // exists afterwards even when there was none before.
        Goods_List_Order_By goods_list_order_by = new Goods_List_Order_By();
        goods_list_order_by.setGoodsList("cid_" + view.getTitle());
        goods_list_order_by.setListOrderBy("average");
        orderByDao.delete("goods_list='cid_" + view.getTitle() + "'");
        orderByDao.insert(goods_list_order_by);
    }

    @Override
    public void updatePagination(int position) {
        // Called from onScrolled with the last visible position; total is the string from the
        // latest answer.
        FloatButtonUtil.showFloatNum(position - 1, total, 10, view.getRelativeLayoutRoot(), view.getTopTextView(), view.getBottomTextView(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    /**
     * 显示错误布局
     */
    public void showErrorView() {
        // Each call sets a new click listener; the reload button calls setData with mode 70002,
        // which shows the loading layout again.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(70002);
            }
        });
    }

    public void reportScrollPosition(int position) {
        // Called from onScrollStateChanged with the scroll state, which is passed on to
        // FloatButtonUtil.switchFloatButton with the number and back-to-top layouts.
        FloatButtonUtil.switchFloatButton(position, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }

    /**
     * 设置滚动监听器
     */
    public void setupScrollListener() {
        // replaces the listener of the previous load
        view.getRecyclerView().clearOnScrollListeners();
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step records the last visible position; updatePagination uses it,
                // and loadMoreData compares it with total.
                visiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                updatePagination(visiblePosition);

                // Looks for the child one pixel below the list's top edge, at the middle of the
                // order-by bar's width; its content description holds an integer, and a value of 1
                // or more shows the bar while a lower value hides it.
                View childView = recyclerView.findChildViewUnder(view.getOrderByView().getMeasuredWidth() / 2.0F, 1.0F);

                if (childView != null) {
                    int descriptionValue = Integer.parseInt(childView.getContentDescription().toString());
                    LogUtil.info("TodayCategoryFgPresenter---onScrolled--->" + descriptionValue);
                    if (descriptionValue >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);

                    } else {
                        view.getOrderByView().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportScrollPosition(newState);
                View cutLineView = view.getCutLineView();
                // -100 is kept when there is no cut-line view, so the 30 dp test below turns
                // pull-to-refresh off.
                int top = -100;
                if (cutLineView != null) {
                    int[] position = new int[2];
                    cutLineView.getLocationOnScreen(position);
                    int y = position[1];
                    top = DensityUtil.px2dp(context, y);
                }
                // 根据分割线在屏幕上的位置控制下拉刷新是否可用

                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }

                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }

                LogUtil.d("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);
                // A load-more is only considered once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    visiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                    // When the list holds a single item, status 2 is set instead of loading more.
                    if (view.getLayoutManager().getItemCount() == 1) {
                        adapter.setLoadStatus(2);
                    } else if (visiblePosition + 1 == view.getLayoutManager().getItemCount()) {
                        LogUtil.d("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + adapter.getLoadStatus());
                        if (adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                            // Status 0 stays set while the request is out, so further idle events
                            // at the bottom do not start a second request until the answer sets
                            // another status.
                            adapter.setLoadStatus(1);
                            adapter.setLoadStatus(0);
                            loadMoreData();
                        }

                    }
                }
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // Uses page, orderBy and cacId as left by the last successful response. A non-empty page
        // is appended and advances page, unless setData has started another list meanwhile. An
        // empty page sets status 11 while visiblePosition is below total, and 2 otherwise. total must already hold a number here, or parseInt throws.
        LogUtil.d("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("list/cid"));
        params.put("page", RequestSigner.encode("" + page));
        params.put("cid", RequestSigner.encode("" + view.getTitle()));
        params.put("size", RequestSigner.encode("20"));
        params.put("sort", RequestSigner.encode(orderBy));
        params.put("cac_id", RequestSigner.encode(cacId));
        final int version = listVersion;
        ApiClient.create("http://mapi.shopguide.example/").getGoodsList(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods mResponseGoods) {
                if (mResponseGoods != null && version == listVersion) {
                    if (mResponseGoods.getData().size() > 0) {
                        total = mResponseGoods.getTotal() + "";
                        adapter.setLoadStatus(3);
                        goodsList = mResponseGoods.getData();
                        adapter.addData(goodsList);
                        page++;
                        cacId = mResponseGoods.getCac_id();
                    } else {
                        if (visiblePosition < Integer.parseInt(total)) {
                            adapter.setLoadStatus(11);
                        } else {
                            adapter.setLoadStatus(2);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                LogUtil.d("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->异常");
                throwable.printStackTrace();
                // Status 4 is neither 0 nor 2, so the next idle stop at the bottom tries the same
                // page again.
                adapter.setLoadStatus(4);
            }
        });
    }

    /**
     * 当前选中排序方式改变时，更新数据库，加载数据
     *
     * @param selected
     */
    private void onOrderSelectedChange(String selected) {
        LogUtil.d("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + selected);
        // 写入数据库
        String whereClause = "goods_list='cid_" + view.getTitle() + "'";
        ContentValues values = new ContentValues();
        values.put("list_order_by", selected);
        orderByDao.update(values, whereClause);
        // Scrolls back to the top before the reload, so the new first page starts in view.
        view.getRecyclerView().scrollToPosition(0);
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        // The no-data layout doubles as the loading indicator in this presenter.
        view.getNoDataLayout().setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载
     */
    private void hideLoading() {
        // The null check lets this run even when the view supplies no such layout.
        if (view.getNoDataLayout() != null) {
            view.getNoDataLayout().setVisibility(View.GONE);
        }

    }

}
