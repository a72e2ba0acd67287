/*
 * Single entry point that loads the rounds and builds their pages.
 */
package com.cyvilin.shoppingguide.ui.index.ddq.presenter;

public interface IndexDdqPresenter {
    void loadData();
}
