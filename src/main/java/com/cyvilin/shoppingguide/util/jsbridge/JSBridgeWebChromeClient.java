/*
 * Answers prompt() calls that carry the bridge scheme with JSBridge.callJava's result, and passes
 * all other prompts to the default handling.
 */
package com.cyvilin.shoppingguide.util.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Hands the page's prompt("jsbridge://...") calls to JSBridge
public class JSBridgeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(JSBridge.SCHEME)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(JSBridge.callJava(message));
        // Returning true tells the WebView the prompt is handled, so no dialog appears.
        return true;
    }
}
