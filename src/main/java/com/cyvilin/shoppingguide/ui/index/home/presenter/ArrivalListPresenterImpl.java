/*
 * Drives the featured goods list. initView wires a GoodsListAdapter and scroll listener, loadData
 * restarts from page 1, and scrolling to the end calls load with the stored next page. Each
 * non-empty answer updates total, cacId and page, which the next request and the float counter
 * read. A failure keeps any goods already shown. It shows the error layout, with a reload wired to
 * the view's refresh, only when the adapter holds a single item.
 */
package com.cyvilin.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.view.View;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.adapter.GoodsListScrollListener;
import com.cyvilin.shoppingguide.model.response.ResponseGoods;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.index.home.TodayListView;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;
import com.dataoke.shoppingguide.app692257.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// 精选: the featured goods, 10 a page; page and cacId name the next page to fetch.
public class ArrivalListPresenterImpl implements ArrivalListPresenter {
    private TodayListView view;
    private Activity activity;
    private GoodsListAdapter adapter;
    private String total;
    /**
     * Empty until an answer arrives. Page 1 never sends it; each later page sends the value from
     * the previous non-empty answer.
     */
    private String cacId = "";
    private int page = 1;

    public ArrivalListPresenterImpl(TodayListView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void initView() {
        adapter = new GoodsListAdapter(activity, null);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new GoodsListScrollListener() {
            @Override
            protected void onPosition(int position) {
                setCurrentPosition(position);
            }

            @Override
            protected void onState(int newState) {
                FloatButtonUtil.switchFloatButton(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
            }

            @Override
            protected void onLoadMore() {
                // This uses page as it stands, so after a failed or empty fetch the next load asks
                // for the same page again.
                load(page);
            }
        });
    }

    @Override
    public void loadData() {
        adapter.setLoadStatus(0);
        // Page 1 sends an empty cac_id, so a reload does not carry the previous cacId.
        load(1);
    }

    // Page 1 replaces the list, a later page is appended; an empty page means no more.
    private void load(final int p) {
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("list/featured"));
        params.put("page", RequestSigner.encode("" + p));
        params.put("size", RequestSigner.encode("10"));
        // Example: load(1) sends an empty value. If that answer carries cac_id X, load(2) sends X,
        // and after its success page becomes 3.
        params.put("cac_id", RequestSigner.encode(p == 1 ? "" : cacId));
        ApiClient.create("http://mapi.guide.example/").getGoodsList(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods response) {
                view.getSwipeLayout().setRefreshing(false);
                // An empty answer, page 1 included, leaves the shown goods, total, cacId and page
                // as they were.
                if (response.getData().size() > 0) {
                    view.getErrorReloadLayout().setVisibility(View.GONE);
                    total = response.getTotal() + "";
                    cacId = response.getCac_id();
                    // page is set from p rather than incremented, so a repeated request for the
                    // same page stores the same next page.
                    page = p + 1;
                    if (p == 1) {
                        adapter.refreshData(response.getData());
                    } else {
                        adapter.addData(response.getData());
                    }
                    adapter.setLoadStatus(3);
                } else {
                    adapter.setLoadStatus(2);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                view.getSwipeLayout().setRefreshing(false);
                // Status 4 lets the next idle scroll at the end try again.
                adapter.setLoadStatus(4);
                if (adapter.getItemCount() == 1) {
                    showErrorView();
                }
            }
        });
    }

    private void showErrorView() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload goes through the view's refresh rather than calling load(1) directly.
                view.refresh();
            }
        });
    }

    @Override
    public void setCurrentPosition(int position) {
        // 10 matches the size sent with each request.
        FloatButtonUtil.showFloatNum(position, total, 10, view.getRelativeLayoutRoot(), view.getTopTextView(),
                view.getBottomTextView(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }
}
