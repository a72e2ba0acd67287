package com.cyvilin.shoppingguide.ui.index.home.presenter;

public interface CategoryListPresenter {
    void bindOrderByView();

    void resetOrderBy();

    void setData(int mode);

    void updatePagination(int position);
}
