package com.cyvilin.shoppingguide.presenter.fragment;

import android.app.Activity;

import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cyvilin.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.cyvilin.shoppingguide.ui.fragment.contract.SearchFragmentView;

public class SearchPresenterImpl implements SearchPresenter {
    private SearchFragmentView view;
    private Activity activity;

    public SearchPresenterImpl(SearchFragmentView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void initSearchTags() {
    }

    @Override
    public void initSearchHistory() {
    }

    @Override
    public void onViewResume() {
    }

    @Override
    public void search(Goods_Search_Hot_New searchHot) {
    }
}
