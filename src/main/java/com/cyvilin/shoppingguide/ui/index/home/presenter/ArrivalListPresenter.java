/*
 * Calls a goods-list screen makes: set up the list, load, report scroll position.
 */
package com.cyvilin.shoppingguide.ui.index.home.presenter;

public interface ArrivalListPresenter {
    void initView();

    void loadData();

    void setCurrentPosition(int position);
}
