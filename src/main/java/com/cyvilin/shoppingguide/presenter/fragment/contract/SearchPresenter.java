/*
 * Calls the search page makes on its presenter: tag and history setup, the refresh on resume, and
 * running one search.
 */
package com.cyvilin.shoppingguide.presenter.fragment.contract;

import com.cyvilin.shoppingguide.model.db.Goods_Search_Hot_New;

public interface SearchPresenter {
    void initSearchTags();

    void initSearchHistory();

    void onViewResume();

    void search(Goods_Search_Hot_New searchHot);
}
