/*
 * Builds replacement WebViewClient and WebChromeClient objects that wrap the client a given
 * WebView currently has, or a default instance when it has none. After delegating, four
 * WebViewClient callbacks (page started, page finished, resource load and request error) and the
 * Chrome progress callback loop over Manager's checks. For each check they send its web-event
 * handler a json holding the url, the WebView, an optional extra value and the WebView's parent
 * view. All other overrides only delegate and return the wrapped client's result. The factories
 * read the current clients but do not install the wrappers, so the caller must set them on the
 * WebView.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

// Clients for a WebView that hand every call on to the client the WebView had, first, and then report
// its page events to the running checks (as web events).
final class WebViewClients {
    private WebViewClients() {
    }

    static WebViewClient createWebViewClient(WebView webView) {
        // The wrapped client is captured once, at creation, so a client set on the WebView later
        // is not seen here. A fresh WebViewClient stands in when the getter gives null, so
        // delegation never hits null and the platform defaults apply. getWebViewClient exists from
        // API level 26.
        final WebViewClient original = webView.getWebViewClient() != null ? webView.getWebViewClient() : new WebViewClient();
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // URL-loading decisions stay with the wrapped client, and its boolean is returned
                // unchanged, so wrapping does not alter navigation.
                return original.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The wrapped client runs first, so checks see the event after the app's own
                // handling; an exception thrown there skips the reports.
                original.onPageStarted(view, url, favicon);
                // The check list is fetched on every event rather than at creation, and an empty
                // list means the event is only delegated.
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    // The favicon travels as the extra value. details is called once per check, so
                    // each check gets its own json object rather than one shared one.
                    check.getWebEvents().sendStartWithView(details(url), view, favicon, container(view));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                original.onPageFinished(view, url);
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    // Page finish has no extra value, so it uses the three-argument send.
                    check.getWebEvents().sendFinish(details(url), view, container(view));
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                original.onLoadResource(view, url);
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    // This fires for every resource the page requests, so a page with 20 resources
                    // and 2 checks produces 40 sends.
                    check.getWebEvents().sendLoad(details(url), view, container(view));
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                original.onReceivedError(view, request, error);
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    // String.valueOf turns the request Uri into text, so a null Uri yields the
                    // string "null" rather than an error. The WebResourceError is passed as the
                    // extra value.
                    check.getWebEvents().sendErrorWithView(details(String.valueOf(request.getUrl())), view, error, container(view));
                }
            }

            // The string-based overload also only delegates, so both navigation paths keep the
            // wrapped client's answer.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return original.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                original.onPageCommitVisible(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Return values pass through unchanged, so a null from the wrapped client still
                // lets the WebView load the resource itself.
                return original.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return original.shouldInterceptRequest(view, request);
            }

            @Override
            public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
                original.onTooManyRedirects(view, cancelMsg, continueMsg);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older error callback reports nothing; only the request-based overload above
                // reaches the checks.
                original.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                original.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                original.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                original.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL decision stays with the wrapped client; the default WebViewClient
                // cancels the load.
                original.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                original.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                original.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return original.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                original.onUnhandledKeyEvent(view, event);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                original.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                original.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The wrapped client's answer decides what happens when the renderer is gone: the
                // default returns false, and the app process is then killed.
                return original.onRenderProcessGone(view, detail);
            }

            @Override
            public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
                original.onSafeBrowsingHit(view, request, threatType, callback);
            }
        };
    }

    static WebChromeClient createChromeClient(WebView webView) {
        // Same capture rule as the view client: the current Chrome client is read once, with a
        // default instance when the getter gives null.
        final WebChromeClient original = webView.getWebChromeClient() != null ? webView.getWebChromeClient() : new WebChromeClient();
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                original.onProgressChanged(view, newProgress);
                for (CheckOptions check : Manager.getInstance().getChecks()) {
                    // The progress value is boxed into an Integer as the extra value. The url is
                    // read from the WebView at this moment, and may be null before a page has
                    // loaded; details then stores no url key.
                    check.getWebEvents().sendProgressWithView(details(view.getUrl()), view, newProgress, container(view));
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                original.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                original.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                original.onReceivedTouchIconUrl(view, url, precomposed);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                original.onShowCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                original.onShowCustomView(view, requestedOrientation, callback);
            }

            @Override
            public void onHideCustomView() {
                original.onHideCustomView();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The window decision and resultMsg stay with the wrapped client; the default
                // returns false, so no new window opens.
                return original.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onRequestFocus(WebView view) {
                original.onRequestFocus(view);
            }

            @Override
            public void onCloseWindow(WebView window) {
                original.onCloseWindow(window);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // When the wrapped client returns false, as the default does, the WebView shows
                // its own dialog.
                return original.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return original.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return original.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return original.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                original.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                original.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                original.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                original.onPermissionRequest(request);
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                original.onPermissionRequestCanceled(request);
            }

            @Override
            public boolean onJsTimeout() {
                return original.onJsTimeout();
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                original.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return original.onConsoleMessage(consoleMessage);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                return original.getDefaultVideoPoster();
            }

            @Override
            public View getVideoLoadingProgressView() {
                return original.getVideoLoadingProgressView();
            }

            @Override
            public void getVisitedHistory(ValueCallback<String[]> callback) {
                original.getVisitedHistory(callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The default returns false, so no file chooser opens unless the wrapped client
                // handles the request.
                return original.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        };
    }

    /**
     * Builds a new json for each call with only the url key. Since JSONObject.put removes the key
     * for a null value, a null url gives an empty object.
     */
    private static JSONObject details(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (org.json.JSONException ignored) {
            // a string value always fits
        }
        return json;
    }

    /**
     * Returns the WebView's direct parent when that parent is a View. For a detached WebView, or
     * one whose parent is the window's root (a ViewParent that is not a View), the checks get
     * null.
     */
    private static View container(WebView view) {
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }
}
