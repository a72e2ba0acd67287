package com.cyvilin.shoppingguide.presenter.fragment;

import android.app.Activity;

import com.cyvilin.shoppingguide.presenter.fragment.contract.IDiscountListPresenter;
import com.cyvilin.shoppingguide.ui.fragment.view.IDiscountListView;

public class DiscountListPresenter implements IDiscountListPresenter {
    private IDiscountListView view;
    private Activity activity;

    public DiscountListPresenter(IDiscountListView view) {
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

    @Override
    public void onVisibleChanged(boolean visible) {
    }
}
