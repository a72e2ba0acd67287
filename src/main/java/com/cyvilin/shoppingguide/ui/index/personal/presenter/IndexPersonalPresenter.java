/*
 * Lists what the personal screen asks of its presenter: page setup, version check and download,
 * cache clearing, sharing, and web-page links.
 */
package com.cyvilin.shoppingguide.ui.index.personal.presenter;

public interface IndexPersonalPresenter {
    void initPage();

    void loadData();

    void jumpToPage(int type);

    void jumpToTradePage(int type);

    void clearCache();

    void share();

    void checkUpdateOld();

    void checkUpdatePro();
}
