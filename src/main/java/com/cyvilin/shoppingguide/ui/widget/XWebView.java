/*
 * A WebView subclass that only forwards its two constructors to WebView and adds no behaviour of
 * its own.
 */
package com.cyvilin.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 首页特效用的 WebView
 */
public class XWebView extends WebView {

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
