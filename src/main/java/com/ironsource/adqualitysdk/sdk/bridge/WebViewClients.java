package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

// Clients for a WebView that report its page events to the running checks (as web events) and hand
// every call on to the client the WebView had.
final class WebViewClients {
    private WebViewClients() {
    }

    static WebViewClient createWebViewClient(WebView webView) {
        final WebViewClient original = webView.getWebViewClient() != null ? webView.getWebViewClient() : new WebViewClient();
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return original.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    check.getWebEvents().sendQuad(details(url), view, favicon, container(view));
                }
                original.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    check.getWebEvents().sendTrio(details(url), view, container(view));
                }
                original.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    check.getWebEvents().sendTriple(details(url), view, container(view));
                }
                original.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    check.getWebEvents().sendQuint(details(String.valueOf(request.getUrl())), view, error, container(view));
                }
                original.onReceivedError(view, request, error);
            }
        };
    }

    static WebChromeClient createChromeClient(WebView webView) {
        final WebChromeClient original = webView.getWebChromeClient();
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    check.getWebEvents().sendQuartet(details(view.getUrl()), view, newProgress, container(view));
                }
                if (original != null) {
                    original.onProgressChanged(view, newProgress);
                }
            }
        };
    }

    private static JSONObject details(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (org.json.JSONException ignored) {
            // a string value always fits
        }
        return json;
    }

    private static View container(WebView view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }
}
