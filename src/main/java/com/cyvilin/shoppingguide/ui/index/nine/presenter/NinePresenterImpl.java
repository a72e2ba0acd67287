package com.cyvilin.shoppingguide.ui.index.nine.presenter;

import android.app.Activity;

import com.cyvilin.shoppingguide.ui.index.nine.IndexNineNewView;

public class NinePresenterImpl implements NinePresenter {
    private IndexNineNewView view;
    private Activity activity;

    public NinePresenterImpl(IndexNineNewView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void setData(int mode) {
    }

    @Override
    public void refresh() {
    }
}
