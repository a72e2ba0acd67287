package com.cyvilin.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;

import com.cyvilin.shoppingguide.ui.index.personal.IndexPersonalView;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private IndexPersonalView view;
    private Activity activity;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void initPage() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void jumpToPage(int type) {
    }

    @Override
    public void jumpToTradePage(int type) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkUpdateOld() {
    }

    @Override
    public void checkUpdatePro() {
    }
}
