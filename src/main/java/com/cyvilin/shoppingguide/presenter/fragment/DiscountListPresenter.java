package com.cyvilin.shoppingguide.presenter.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvilin.shoppingguide.presenter.fragment.contract.IDiscountListPresenter;
import com.cyvilin.shoppingguide.ui.activity.DiscountActivity;
import com.cyvilin.shoppingguide.ui.fragment.view.IDiscountListView;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;

public class DiscountListPresenter extends GoodsPagePresenter implements IDiscountListPresenter {
    private IDiscountListView view;
    private int position = 1;

    public DiscountListPresenter(IDiscountListView view) {
        super(view.getHostActivity(), "discount/list");
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        FloatButtonUtil.showFloatNum(position, total, 10, DiscountActivity.getRelativeFloatBtn(), DiscountActivity.getTextFloatBtnNumCurrent(),
                DiscountActivity.getTextFloatBtnNumTotal(), DiscountActivity.getLinearFloatBtnToTop(), view.getRecyclerView());
    }

    @Override
    void switchFloatButton(int newState) {
        FloatButtonUtil.switchFloatButton(newState, DiscountActivity.getLinearFloatBtnNum(), DiscountActivity.getLinearFloatBtnToTop());
    }

    // The page coming into view shows its numbers on the shared float button.
    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            setPosition(position);
        }
    }

    @Override
    void stopRefreshing() {
        view.getSwipeToLoadLayout().setRefreshing(false);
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
