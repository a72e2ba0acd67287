/*
 * Chrome client for the home tab's web view that holds its fragment; progress updates are ignored,
 * and titles get only the default handling.
 */
package com.cyvilin.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TodayWebChromeClient extends WebChromeClient {
    final IndexTodayNewsFragment fragment;

    TodayWebChromeClient(IndexTodayNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
