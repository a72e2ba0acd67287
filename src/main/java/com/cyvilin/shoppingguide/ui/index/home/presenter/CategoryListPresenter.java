package com.cyvilin.shoppingguide.ui.index.home.presenter;

import com.cyvilin.shoppingguide.ui.widget.GoodsListOrderByView;

// Listens to both sort bars: the floating one and the list header's.
public interface CategoryListPresenter extends GoodsListOrderByView.OnOrderSelectedListener {
    void bindOrderByView();

    void resetOrderBy();

    void setData(int mode);

    void updatePagination(int position);

    String getOrderBy();
}
