package com.cyvilin.shoppingguide.ui.index.home.presenter;

import android.app.Activity;

import com.cyvilin.shoppingguide.ui.index.home.TodayListView;

public class ArrivalListPresenterImpl implements ArrivalListPresenter {
    private TodayListView view;
    private Activity activity;

    public ArrivalListPresenterImpl(TodayListView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setCurrentPosition(int position) {
    }
}
