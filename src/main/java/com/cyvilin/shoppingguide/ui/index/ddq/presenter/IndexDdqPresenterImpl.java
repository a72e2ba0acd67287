package com.cyvilin.shoppingguide.ui.index.ddq.presenter;

import android.app.Activity;

import com.cyvilin.shoppingguide.ui.index.ddq.IndexDdqFragmentView;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private IndexDdqFragmentView view;
    private Activity activity;

    public IndexDdqPresenterImpl(IndexDdqFragmentView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void loadData() {
    }
}
