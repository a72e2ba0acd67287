package com.cyvilin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvilin.shoppingguide.adapter.GoodsListAdapter;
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
    private LinearLayoutManager layoutManager;
    private String keyword;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        tvTitle = (TextView) findViewById(R.id.tv_search_result_title);
        recyclerSearchResult = (RecyclerView) findViewById(R.id.recycler_search_result);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        tvTitle.setText(keyword);
        layoutManager = new LinearLayoutManager(this);
        recyclerSearchResult.setLayoutManager(layoutManager);
        adapter = new GoodsListAdapter(this, null);
        recyclerSearchResult.setAdapter(adapter);
        recyclerSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Status 3: more may follow, 4: the last request failed; 0 while one loads, 2 at the end.
                int status = adapter.getLoadStatus();
                if ((status == 3 || status == 4) && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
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
                        adapter.addData(response.getData());
                        page++;
                        adapter.setLoadStatus(adapter.getItemCount() - 1 < response.getTotal() ? 3 : 2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SearchResultActivity_loadPage--HTTP_ERROR-->" + throwable.toString());
                        adapter.setLoadStatus(4);
                    }
                });
    }
}
