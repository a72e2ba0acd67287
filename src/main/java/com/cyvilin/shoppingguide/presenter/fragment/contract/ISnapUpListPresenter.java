/*
 * Calls a snap-up category page makes on its presenter: setup, loading and scroll position.
 */
package com.cyvilin.shoppingguide.presenter.fragment.contract;

public interface ISnapUpListPresenter {
    void setPosition(int position);

    void init();

    void loadData(int mode);
}
