/*
 * Drives the editor web page for an IndexEditorView. initWebView sets the user agent, enables
 * JavaScript, registers a JS bridge and installs the navigation and chrome clients. loadEditorSay
 * fetches the home init data, takes the editor page URL from it, keeps it in currentUrl and loads
 * it. reload reuses that page or fetches again. Any failure shows the view's error panel, whose
 * button calls loadEditorSay again. Fullscreen video views from the page go into a black holder
 * placed over the window's decor view and are removed on hide.
 */
package com.cyvilin.shoppingguide.ui.index.editor.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cyvilin.shoppingguide.model.CommonEditorSayBean;
import com.cyvilin.shoppingguide.model.response.ResponseCommonData;
import com.cyvilin.shoppingguide.net.ApiClient;
import com.cyvilin.shoppingguide.net.RequestSigner;
import com.cyvilin.shoppingguide.ui.index.editor.IndexEditorView;
import com.cyvilin.shoppingguide.util.log.LogUtil;
import com.cyvilin.shoppingguide.util.web.UrlUtil;
import com.cyvilin.shoppingguide.util.web.UserAgentUtil;
import com.cyvilin.shoppingguide.util.jsbridge.JSBridge;
import com.cyvilin.shoppingguide.util.jsbridge.JSBridgeWebChromeClient;
import com.cyvilin.shoppingguide.util.jsbridge.impl.BridgeWebNative;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IndexEditorPresenterImpl implements IndexEditorPresenter {
    private IndexEditorView editorView;
    private Context context;
    private Activity activity;
    private CommonEditorSayBean editorSayBean;
    /**
     * Null until a successful response. reload and the same-host link check both read it.
     */
    private String currentUrl;
    private WebSettings webSettings;
    /**
     * These three hold the fullscreen state. customView is non-null only while a fullscreen view
     * is shown.
     */
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    protected static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS =
            new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Reads the host activity at once, so the view must already be attached to one. The
     * application context is kept for building views and URLs.
     */
    public IndexEditorPresenterImpl(IndexEditorView indexEditorView) {
        this.editorView = indexEditorView;
        activity = editorView.getHostActivity();
        context = editorView.getHostActivity().getApplicationContext();
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show request while one is already displayed is refused: its callback is told at
        // once that the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The holder is added to the window's decor view, so it covers all window content,
        // including the fragment.
        FrameLayout decor = (FrameLayout) editorView.getHostActivity().getWindow().getDecorView();
        customViewContainer = new FullscreenHolder(context);
        customViewContainer.addView(view, MATCH_PARENT_PARAMS);
        decor.addView(customViewContainer, MATCH_PARENT_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // Removes the holder, clears the state, and only then calls the callback, which tells the
        // web view that fullscreen has ended.
        FrameLayout decor = (FrameLayout) editorView.getHostActivity().getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // A black background fills any area the video view does not cover.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        // Swallows all touches so they do not reach the views behind the fullscreen view
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    @Override
    public void initWebView() {
        // Keeps the settings object. The user agent is built from the web view's default one, and
        // all of this must happen before any page loads.
        webSettings = editorView.getWebView().getSettings();
        webSettings.setUserAgentString(UserAgentUtil.buildUserAgent(webSettings.getUserAgentString()));
        webSettings.setJavaScriptEnabled(true);
        // BridgeWebNative is registered under the name "bridge" before the clients are set and
        // before any page loads.
        JSBridge.register(activity, "bridge", BridgeWebNative.class);
        editorView.getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.log("IndexEditorSayPresenter_initWebView_onPageFinished--UserAgentString-->" + editorView.getWebView().getSettings().getUserAgentString());
                // When the page finishes, the progress bar is hidden and the refresh indicator is
                // stopped. This ends a pull-to-refresh started through reload.
                if (editorView.getProgressBar() != null) {
                    editorView.getProgressBar().setVisibility(View.GONE);
                    editorView.getRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (editorView.getProgressBar() != null) {
                    editorView.getProgressBar().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link such as tel:123 opens the dialer with that number. Returning true stops
                // the web view from trying to load it.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri
                            .parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable thr) {
                        LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + thr.toString());
                    }
                    return true;
                } else if ((url.startsWith("http:") || url.startsWith("https:"))
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(currentUrl).getHost())) {
                    // only the editor's own site opens here, where the bridge answers; other sites
                    // go to the browser below
                    view.loadUrl(url);
                    return true;
                } else {
                    // Any other scheme, or an http link to a different host, goes to ACTION_VIEW.
                    // If no app can handle it, the exception is caught and logged, and true is
                    // still returned, so the web view never loads it itself.
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(url));
                    LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-intent--Scheme->" + intent.getScheme());
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable thr) {
                        LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + thr.toString());
                    }
                    return true;
                }
            }
        });
        editorView.getWebView().setWebChromeClient(new JSBridgeWebChromeClient() {


            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size frame, so nothing visible is shown while a video
                // loads.
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }


            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Fullscreen requests from page video are handled by the presenter's own show and
                // hide methods.
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    // Receives progress values from 0 to 100. Any error here, such as a null bar,
                    // is swallowed.
                    editorView.getProgressBar().setProgress(newProgress);
                } catch (Throwable th) {

                }
            }
        });
    }

    @Override
    public void loadEditorSay() {
        // The error panel is hidden at the start of every load, including retries from its button.
        editorView.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        // The route goes under the "r" key after RequestSigner.encode, and the whole map is signed
        // before the request.
        map.put("r", RequestSigner.encode("home/index-init"));

        // The request runs on the io scheduler and its results arrive on the main thread, so both
        // callbacks can update views.
        ApiClient.create("http://mapi.guide.example/")
                .getIndexInit(RequestSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onResponse(ResponseCommonData responseCommonData) {
                        // A null response is ignored and a non-zero status shows the error panel.
                        // currentUrl keeps the raw URL, while the web view loads the version from
                        // UrlUtil.buildUrl, so the same-host check compares against the raw URL.
                        // The refresh indicator stops as soon as the load is requested.
                        if (responseCommonData != null) {
                            if (responseCommonData.getStatus() == 0) {
                                editorSayBean = responseCommonData.getData().getEditor_say();
                                currentUrl = editorSayBean.getUrl();
                                editorView.getWebView().loadUrl(UrlUtil.buildUrl(context, currentUrl));
                                editorView.getRefreshLayout().setRefreshing(false);
                            } else {
                                showLoadError();
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onResponse((ResponseCommonData) o);
                    }
                }, new Action1() {
                    // Logs the failure and shows the error panel, so the user can retry.
                    public void onError(Throwable throwable) {
                        LogUtil.log("IndexEditorSayPresenter_loadUrl_call--HTTP_ERROR-->异常");
                        throwable.printStackTrace();
                        showLoadError();
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });
    }

    @Override
    public void reload() {
        // If the first fetch failed, currentUrl is empty, so the data is fetched again. Otherwise
        // the web view reloads the page it is currently showing, which can be a same-host page the
        // user navigated to rather than currentUrl itself.
        if (TextUtils.isEmpty(currentUrl)) {
            loadEditorSay();
        } else {
            editorView.getWebView().reload();
        }
    }

    public void showLoadError() {
        // The indicator is stopped, the panel is shown, and the button's listener is replaced on
        // each call, so a click triggers one loadEditorSay.
        if (editorView.getErrorReloadLayout() != null) {
            editorView.getRefreshLayout().setRefreshing(false);
            editorView.getErrorReloadLayout().setVisibility(View.VISIBLE);
            editorView.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadEditorSay();
                }
            });
        }
    }
}
