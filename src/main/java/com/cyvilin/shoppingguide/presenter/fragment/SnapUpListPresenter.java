package com.cyvilin.shoppingguide.presenter.fragment;

import android.app.Activity;

import com.cyvilin.shoppingguide.presenter.fragment.contract.ISnapUpListPresenter;
import com.cyvilin.shoppingguide.ui.fragment.view.ISnapUpListView;

public class SnapUpListPresenter implements ISnapUpListPresenter {
    private ISnapUpListView view;
    private Activity activity;

    public SnapUpListPresenter(ISnapUpListView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData(int mode) {
    }
}
