/*
 * Contract for a round's goods-list presenter: position updates, list setup, mode-driven loading.
 */
package com.cyvilin.shoppingguide.ui.index.ddq.presenter;

public interface IndexDdqListPresenter {
    void setPosition(int position);

    void initList();

    void loadData(int mode);
}
