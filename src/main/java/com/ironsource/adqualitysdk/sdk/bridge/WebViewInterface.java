package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

// A JavaScript interface added to a WebView under a name: pages post messages through it to the
// registered JS callbacks.
public final class WebViewInterface {
    private WebView webView;
    private final String name;

    private WebViewInterface(WebView webView, String name) {
        this.webView = webView;
        this.name = name;
    }

    static WebViewInterface create(WebView webView, String name) {
        WebViewInterface bridge = new WebViewInterface(webView, name);
        webView.addJavascriptInterface(bridge, name);
        return bridge;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        CallbackRegistry.getInstance().deliver(message);
    }

    public final void release() {
        if (webView != null) {
            webView.removeJavascriptInterface(name);
        }
    }

    public final void destroy() {
        release();
        webView = null;
    }
}
