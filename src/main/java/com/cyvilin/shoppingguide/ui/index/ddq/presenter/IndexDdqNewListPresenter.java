package com.cyvilin.shoppingguide.ui.index.ddq.presenter;

import android.app.Activity;

import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqListView;

public class IndexDdqNewListPresenter implements IndexDdqListPresenter {
    private IndexDdqListView view;
    private Activity activity;

    public IndexDdqNewListPresenter(IndexDdqListView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void initList() {
    }

    @Override
    public void loadData(int mode) {
    }
}
