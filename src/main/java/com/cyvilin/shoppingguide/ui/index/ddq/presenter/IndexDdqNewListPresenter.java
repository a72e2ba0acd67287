/*
 * Presents one round's goods list. initList attaches a GoodsListAdapter and a scroll listener.
 * loadData fetches page 1 and replaces the list, and loadMoreData appends the page held in the
 * page field. Both loads go through request, which signs the parameters for the view's round, runs
 * the call on an IO thread and delivers the result on the main thread. The float-button counter
 * reads total, which only a page-1 answer sets. initList must run before either load, since both
 * callbacks use adapter.
 */
package com.cyvilin.shoppingguide.ui.index.ddq.presenter;

import android.app.Activity;
import android.view.View;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.adapter.GoodsListScrollListener;
import com.cyvilin.shoppingguide.model.response.ResponseGoods;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqListView;
import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IndexDdqNewListPresenter implements IndexDdqListPresenter {
    private IndexDdqListView view;
    private Activity activity;
    private GoodsListAdapter adapter;
    // the next page to ask for
    private int page = 1;
    /**
     * Item total from the last page-1 answer, kept as text for FloatButtonUtil; it is null until
     * the first page-1 success.
     */
    private String total;

    public IndexDdqNewListPresenter(IndexDdqListView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void setPosition(int position) {
        // 20 matches the size that request sends with each page.
        FloatButtonUtil.showFloatNum(position, total, 20, IndexDdqNewFragment.getFloatBtn(), IndexDdqNewFragment.getFloatBtnNumCurrent(),
                IndexDdqNewFragment.getFloatBtnNumTotal(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter(activity, null);
        view.getRecyclerView().setAdapter(adapter);
        // The listener's three hooks feed setPosition, the float-button switch and loadMoreData,
        // so later pages are fetched only through scrolling.
        view.getRecyclerView().addOnScrollListener(new GoodsListScrollListener() {
            @Override
            protected void onPosition(int position) {
                setPosition(position);
            }

            @Override
            protected void onState(int newState) {
                FloatButtonUtil.switchFloatButton(newState, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
            }

            @Override
            protected void onLoadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * 70001 is pull to refresh; other modes show the loading layout.
     */
    @Override
    public void loadData(int mode) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Example: mode 70002 from the reload button shows the loading layout, while 70001 leaves
        // it hidden.
        view.getLoadingLayout().setVisibility(mode != 70001 ? View.VISIBLE : View.GONE);
        // This always asks for page 1, whatever the page field holds, so a reload starts the list
        // over.
        request(1).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods responseGoods) {
                if (view.getLoadingLayout() == null) {
                    return; // the pager has destroyed this page's views
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getEmptyView().setVisibility(responseGoods.getData().isEmpty() ? View.VISIBLE : View.GONE);
                total = responseGoods.getTotal() + "";
                adapter.refreshData(responseGoods.getData());
                adapter.setLoadStatus(3);
                // The next loadMoreData asks for page 2.
                page = 2;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                if (view.getLoadingLayout() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                // goods already shown stay; otherwise the error layout
                if (adapter.getItemCount() == 1) {
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 70002 is not 70001, so the retry shows the loading layout.
                            loadData(70002);
                        }
                    });
                }
            }
        });
    }

    public void loadMoreData() {
        // The page number advances only on a non-empty answer. An empty one sets status 2 and
        // keeps page, so asking again repeats the same page number.
        request(page).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods responseGoods) {
                if (responseGoods.getData().size() > 0) {
                    adapter.addData(responseGoods.getData());
                    adapter.setLoadStatus(3);
                    page++;
                } else {
                    adapter.setLoadStatus(2);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // not 0 or 2, so the next stop at the end tries again
                adapter.setLoadStatus(4);
            }
        });
    }

    private Observable<ResponseGoods> request(int page) {
        Map<String, String> params = new HashMap<>();
        // Every value passes through RequestSigner.encode before the whole map is signed with the
        // activity.
        params.put("r", RequestSigner.encode("ddq/goods"));
        // The round is read from the view on every call, not stored here.
        params.put("round", RequestSigner.encode(view.getRoundBean().getRound()));
        params.put("page", RequestSigner.encode("" + page));
        params.put("size", RequestSigner.encode("20"));
        // The call runs on the IO scheduler and the callbacks on the main thread, because they
        // touch views.
        return ApiClient.create("http://mapi.guide.example/").getGoodsList(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
