/*
 * Steps offered by the editor page presenter: prepare the web view, load the page, reload.
 */
package com.cyvilin.shoppingguide.ui.index.editor.presenter;

public interface IndexEditorPresenter {
    void initWebView();

    void loadEditorSay();

    void reload();
}
