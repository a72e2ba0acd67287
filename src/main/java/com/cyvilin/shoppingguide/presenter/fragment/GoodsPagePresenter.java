/*
 * Loads one category's goods into a RecyclerView page by page and keeps the loading, error, empty
 * and header views in step. Subclasses decide which float button and header views to paint,
 * through setPosition and switchFloatButton. init must run before loadData, because the response
 * handlers use the adapter that init creates. loadData fetches page 1, and the scroll listener's
 * load-more asks for nextPage. Each successful response updates total and nextPage, and the
 * subclasses' setPosition reads total.
 */
package com.cyvilin.shoppingguide.presenter.fragment;

import android.view.View;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.adapter.GoodsListScrollListener;
import com.cyvilin.shoppingguide.model.response.ResponseGoods;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.activity.WebViewActivity;
import com.cyvilin.shoppingguide.ui.fragment.view.IGoodsPageView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// A category page of the snap-up and discount screens; the subclasses hand over their views.
abstract class GoodsPagePresenter {
    private IGoodsPageView view;
    private String route;
    private GoodsListAdapter adapter;
    /**
     * Page the next load-more asks for. It only advances on success, so after a failed load-more
     * the same page is asked for again.
     */
    private int nextPage = 1;
    /**
     * Goods total of the last successful response, kept as text for the subclasses' float button
     * numbers.
     */
    String total;

    GoodsPagePresenter(IGoodsPageView view, String route) {
        this.view = view;
        this.route = route;
    }

    public abstract void setPosition(int position);

    abstract void switchFloatButton(int newState);

    // The header shows the name of the entry that opened the screen and the shown page's category.
    void showHeader(TextView title, TextView category, CharSequence name) {
        view.getHeaderLayout().setVisibility(View.VISIBLE);
        // The title is the host activity's WebViewActivity.EXTRA_TITLE extra, and the category
        // text is whatever the subclass passes in.
        title.setText(view.getHostActivity().getIntent().getStringExtra(WebViewActivity.EXTRA_TITLE));
        category.setText(name);
    }

    public void init() {
        adapter = new GoodsListAdapter(view.getHostActivity(), null);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new GoodsListScrollListener() {
            @Override
            protected void onPosition(int position) {
                setPosition(position);
            }

            @Override
            protected void onState(int newState) {
                switchFloatButton(newState);
            }

            @Override
            protected void onLoadMore() {
                request(nextPage);
            }
        });
    }

    // 70001: pull to refresh, no loading layout.
    public void loadData(int mode) {
        view.getErrorLayout().setVisibility(View.GONE);
        // Any mode other than 70001, such as the 70004 sent by the reload button, shows the
        // loading layout.
        view.getLoadingLayout().setVisibility(mode == 70001 ? View.GONE : View.VISIBLE);
        request(1);
    }

    private void request(final int page) {
        Map<String, String> params = new HashMap<>();
        // Values are URL-encoded before signing, so the sign covers the encoded strings; for
        // example "discount/list" goes in as "discount%2Flist".
        params.put("r", RequestSigner.encode(route));
        params.put("cid", RequestSigner.encode("" + view.getCategoryId()));
        params.put("page", RequestSigner.encode("" + page));
        ApiClient.create("http://mapi.shopguide.example/").getGoodsList(RequestSigner.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods response) {
                total = response.getTotal() + "";
                nextPage = page + 1;
                // Page 1 replaces the list and resets the float button and header to position 1,
                // while later pages are appended.
                if (page == 1) {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getEmptyBaseView().setVisibility(response.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.refreshData(response.getData());
                    setPosition(1);
                } else {
                    adapter.addData(response.getData());
                }
                // With 11 items counted and a total of 30, 10 < 30 gives status 3; once the count
                // minus one reaches the total, the status is 2.
                adapter.setLoadStatus(adapter.getItemCount() - 1 < response.getTotal() ? 3 : 2);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                adapter.setLoadStatus(4);
                // Only a failed first page swaps in the error layout. A failed later page keeps
                // the loaded list and only sets status 4.
                if (page == 1) {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getErrorLayout().setVisibility(View.VISIBLE);
                    view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reloading goes through loadData, so the error layout is hidden again
                            // and the loading layout shows.
                            loadData(70004);
                        }
                    });
                }
            }
        });
    }
}
