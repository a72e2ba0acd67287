package com.cyvilin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app692257.R;

// The goods list found by a search
public class SearchResultActivity extends AppCompatActivity {

    private TextView tvTitle;
    private RecyclerView recyclerSearchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        tvTitle = (TextView) findViewById(R.id.tv_search_result_title);
        recyclerSearchResult = (RecyclerView) findViewById(R.id.recycler_search_result);
    }
}
