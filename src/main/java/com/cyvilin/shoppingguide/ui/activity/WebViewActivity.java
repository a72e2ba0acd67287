/*
 * Shows a page in an AdvancedWebView with JavaScript on and a user agent rebuilt from the default
 * one, and puts the EXTRA_TITLE extra in the title bar. Back steps through the web history before
 * it leaves the activity.
 */
package com.cyvilin.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvilin.shoppingguide.util.web.UserAgentUtil;
import com.dataoke.shoppingguide.app692257.R;

import im.delight.android.webview.AdvancedWebView;

// Opens the URL given in EXTRA_URL under the title in EXTRA_TITLE
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private AdvancedWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        webView = (AdvancedWebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(UserAgentUtil.buildUserAgent(webView.getSettings().getUserAgentString()));
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no EXTRA_URL the view stays blank, but the title is still set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity only when the web view has no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
