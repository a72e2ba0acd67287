/*
 * Lists the goods found for the keyword in EXTRA_KEYWORD, asking the search/list route for 20 at a
 * time and appending each page to the adapter. The first page loads from onCreate and each later
 * page when the scroll listener asks for more. page only advances after a successful response, so
 * a failed load asks for the same page again.
 */
package com.cyvilin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
import com.cyvilin.shoppingguide.adapter.GoodsListScrollListener;
import com.cyvilin.shoppingguide.model.response.ResponseGoods;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.dataoke.shoppingguide.app692257.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// The goods list found by a search
public class SearchResultActivity extends AppCompatActivity {

    public static final String EXTRA_KEYWORD = "keyword";

    private TextView tvTitle;
    private RecyclerView recyclerSearchResult;
    private GoodsListAdapter adapter;
    private String keyword;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        tvTitle = (TextView) findViewById(R.id.tv_search_result_title);
        recyclerSearchResult = (RecyclerView) findViewById(R.id.recycler_search_result);
        // If the extra is missing the keyword is null, and RequestSigner.encode then sends it as
        // an empty string.
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        tvTitle.setText(keyword);
        recyclerSearchResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsListAdapter(this, null);
        recyclerSearchResult.setAdapter(adapter);
        // The position and state callbacks do nothing, since this screen has no float button; only
        // load-more is used.
        recyclerSearchResult.addOnScrollListener(new GoodsListScrollListener() {
            @Override
            protected void onPosition(int position) {
            }

            @Override
            protected void onState(int newState) {
            }

            @Override
            protected void onLoadMore() {
                loadPage();
            }
        });
        loadPage();
    }

    private void loadPage() {
        // Status 0 is set before every request, including the first.
        adapter.setLoadStatus(0);
        Map<String, String> params = new HashMap<>();
        params.put("r", RequestSigner.encode("search/list"));
        params.put("keyword", RequestSigner.encode(keyword));
        params.put("page", RequestSigner.encode("" + page));
        params.put("size", RequestSigner.encode("20"));
        ApiClient.create("http://mapi.shopguide.example/").getGoodsList(RequestSigner.sign(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        // The list starts empty and is never replaced, so every page, the first
                        // included, is appended.
                        adapter.addData(response.getData());
                        page++;
                        // With 21 items counted and a total of 20, 20 < 20 is false and the status
                        // becomes 2; with a total of 50 it would be 3.
                        adapter.setLoadStatus(adapter.getItemCount() - 1 < response.getTotal() ? 3 : 2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SearchResultActivity_loadPage--HTTP_ERROR-->" + throwable.toString());
                        // A failure keeps the loaded items and does not advance page.
                        adapter.setLoadStatus(4);
                    }
                });
    }
}
