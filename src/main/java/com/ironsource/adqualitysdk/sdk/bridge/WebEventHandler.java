/*
 * Adapts the JsonHandler send calls to a set of abstract report methods, so a subclass such as the
 * check reporter implements only the report side. Each final send override passes its arguments,
 * unchanged and in the same order, to the report method of the same event. Because the overrides
 * are final, a subclass cannot bypass this routing.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

// The page events of a WebView as reports: start, finish, error, load and progress, the last three
// also with an extra value.
abstract class WebEventHandler extends JsonHandler {
    /**
     * Receives what sendStart is given: the json with the event details, plus the web view and its
     * container as untyped objects, so any caller's objects pass through.
     */
    public abstract void reportStart(JSONObject json, Object webView, Object view);

    public abstract void reportFinish(JSONObject json, Object webView, Object view);

    public abstract void reportError(JSONObject json, Object webView, Object view);

    public abstract void reportLoad(JSONObject json, Object webView, Object view);

    public abstract void reportProgress(JSONObject json, Object webView, Object view);

    /**
     * The WithView variants take one extra value, which sits between webView and view, the same
     * place the four-argument sends use.
     */
    public abstract void reportStartWithView(JSONObject json, Object webView, Object extra, Object view);

    public abstract void reportErrorWithView(JSONObject json, Object webView, Object extra, Object view);

    public abstract void reportProgressWithView(JSONObject json, Object webView, Object extra, Object view);

    /**
     * These variants take the WebView and its View typed, rather than as Object.
     */
    public abstract void reportStartView(JSONObject json, WebView webView, View view);

    public abstract void reportFinishView(JSONObject json, WebView webView, View view);

    public abstract void reportErrorView(JSONObject json, WebView webView, View view);

    public abstract void reportLoadView(JSONObject json, WebView webView, View view);

    public abstract void reportProgressView(JSONObject json, WebView webView, View view);

    /**
     * The Detail variants carry the extra value like the WithView ones, but with typed WebView and
     * View.
     */
    public abstract void reportFinishDetail(JSONObject json, WebView webView, Object extra, View view);

    public abstract void reportLoadDetail(JSONObject json, WebView webView, Object extra, View view);

    public abstract void reportProgressDetail(JSONObject json, WebView webView, Object extra, View view);

    /**
     * The three-argument sends each map to the three-argument report of the same event.
     */
    @Override
    final void sendStart(JSONObject json, Object webView, Object view) {
        reportStart(json, webView, view);
    }

    @Override
    final void sendError(JSONObject json, Object webView, Object view) {
        reportError(json, webView, view);
    }

    @Override
    final void sendProgress(JSONObject json, Object webView, Object view) {
        reportProgress(json, webView, view);
    }

    @Override
    final void sendFinish(JSONObject json, Object webView, Object view) {
        reportFinish(json, webView, view);
    }

    @Override
    final void sendLoad(JSONObject json, Object webView, Object view) {
        reportLoad(json, webView, view);
    }

    /**
     * The four-argument sends keep extra in third place, matching the report signature.
     */
    @Override
    final void sendStartWithView(JSONObject json, Object webView, Object extra, Object view) {
        reportStartWithView(json, webView, extra, view);
    }

    @Override
    final void sendErrorWithView(JSONObject json, Object webView, Object extra, Object view) {
        reportErrorWithView(json, webView, extra, view);
    }

    @Override
    final void sendProgressWithView(JSONObject json, Object webView, Object extra, Object view) {
        reportProgressWithView(json, webView, extra, view);
    }
}
