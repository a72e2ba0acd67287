/*
 * Gives the presenter the fragment's host activity and widgets (refresh layout, web view, progress
 * bar, and error panel with its reload button) without depending on the fragment class.
 */
package com.cyvilin.shoppingguide.ui.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorView {
    Activity getHostActivity();

    SwipeToLoadLayout getRefreshLayout();

    AdvancedWebView getWebView();

    ProgressBar getProgressBar();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
