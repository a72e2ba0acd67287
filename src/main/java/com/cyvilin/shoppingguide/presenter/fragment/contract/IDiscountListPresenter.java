/*
 * Calls a discount category page makes on its presenter: setup, loading, scroll position and
 * visibility changes.
 */
package com.cyvilin.shoppingguide.presenter.fragment.contract;

public interface IDiscountListPresenter {
    void setPosition(int position);

    void init();

    void loadData(int mode);

    void onVisibleChanged(boolean visible);
}
