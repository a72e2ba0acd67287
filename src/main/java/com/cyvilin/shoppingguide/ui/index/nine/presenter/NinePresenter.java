/*
 * Loading contract for a category-pager screen: full load by mode, or refresh.
 */
package com.cyvilin.shoppingguide.ui.index.nine.presenter;

public interface NinePresenter {
    void setData(int mode);

    void refresh();
}
