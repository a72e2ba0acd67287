package com.cyvilin.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.model.response.ResponseGoods;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.presenter.fragment.contract.IDiscountListPresenter;
import com.cyvilin.shoppingguide.ui.activity.DiscountActivity;
import com.cyvilin.shoppingguide.ui.fragment.view.IDiscountListView;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscountListPresenter implements IDiscountListPresenter {
    private IDiscountListView view;
    private Activity activity;
    private GoodsListAdapter adapter;
    private int position = 1;
    private int nextPage = 1;
    private String total;

    public DiscountListPresenter(IDiscountListView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        FloatButtonUtil.showFloatNum(position, total, 10, DiscountActivity.getRelativeFloatBtn(), DiscountActivity.getTextFloatBtnNumCurrent(),
                DiscountActivity.getTextFloatBtnNumTotal(), DiscountActivity.getLinearFloatBtnToTop(), view.getRecyclerView());
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter(activity, null);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setPosition(view.getLayoutManager().findLastVisibleItemPosition());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                FloatButtonUtil.switchFloatButton(newState, DiscountActivity.getLinearFloatBtnNum(), DiscountActivity.getLinearFloatBtnToTop());
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getLayoutManager().findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                    adapter.setLoadStatus(0);
                    request(nextPage);
                }
            }
        });
    }

    // 70001: pull to refresh, no loading layout.
    @Override
    public void loadData(int mode) {
        view.getErrorLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(mode == 70001 ? View.GONE : View.VISIBLE);
        request(1);
    }

    // The page coming into view shows its numbers on the shared float button.
    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            setPosition(position);
        }
    }

    private void request(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("discount/list"));
        params.put("cid", RequestSigner.encode("" + view.getCategoryId()));
        params.put("page", RequestSigner.encode("" + page));
        ApiClient.create("http://mapi.shopguide.example/").getGoodsList(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods response) {
                total = response.getTotal() + "";
                nextPage = page + 1;
                if (page == 1) {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getEmptyBaseView().setVisibility(response.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.refreshData(response.getData());
                    setPosition(1);
                } else {
                    adapter.addData(response.getData());
                }
                adapter.setLoadStatus(adapter.getItemCount() - 1 < response.getTotal() ? 3 : 2);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                adapter.setLoadStatus(4);
                if (page == 1) {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getErrorLayout().setVisibility(View.VISIBLE);
                    view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(70004);
                        }
                    });
                }
            }
        });
    }
}
