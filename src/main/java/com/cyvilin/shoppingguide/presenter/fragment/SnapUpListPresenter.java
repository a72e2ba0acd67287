package com.cyvilin.shoppingguide.presenter.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvilin.shoppingguide.presenter.fragment.contract.ISnapUpListPresenter;
import com.cyvilin.shoppingguide.ui.activity.SnapUpNewActivity;
import com.cyvilin.shoppingguide.ui.fragment.view.ISnapUpListView;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;

public class SnapUpListPresenter extends GoodsPagePresenter implements ISnapUpListPresenter {
    private ISnapUpListView view;

    public SnapUpListPresenter(ISnapUpListView view) {
        super(view.getHostActivity(), "snap-up/list");
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        FloatButtonUtil.showFloatNum(position, total, 10, SnapUpNewActivity.getRelativeFloatBtn(), SnapUpNewActivity.getTextFloatBtnNumCurrent(),
                SnapUpNewActivity.getTextFloatBtnNumTotal(), SnapUpNewActivity.getLinearFloatBtnToTop(), view.getRecyclerView());
    }

    @Override
    void switchFloatButton(int newState) {
        FloatButtonUtil.switchFloatButton(newState, SnapUpNewActivity.getLinearFloatBtnNum(), SnapUpNewActivity.getLinearFloatBtnToTop());
    }

    // Pull to refresh is off here: no mode 70001.
    @Override
    public void loadData(int mode) {
        super.loadData(70004);
    }

    @Override
    RecyclerView list() {
        return view.getRecyclerView();
    }

    @Override
    int categoryId() {
        return view.getCategoryId();
    }

    @Override
    LinearLayout loading() {
        return view.getLoadingLayout();
    }

    @Override
    LinearLayout error() {
        return view.getErrorLayout();
    }

    @Override
    Button reload() {
        return view.getReloadButton();
    }

    @Override
    RelativeLayout empty() {
        return view.getEmptyBaseView();
    }
}
