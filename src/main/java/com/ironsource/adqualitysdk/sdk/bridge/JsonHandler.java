package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Takes the page events of a WebView: (details, web view, view) and (details, web view, extra, view).
abstract class JsonHandler {
    abstract void sendStart(JSONObject json, Object webView, Object view);

    abstract void sendError(JSONObject json, Object webView, Object view);

    abstract void sendProgress(JSONObject json, Object webView, Object view);

    abstract void sendFinish(JSONObject json, Object webView, Object view);

    abstract void sendLoad(JSONObject json, Object webView, Object view);

    abstract void sendStartWithView(JSONObject json, Object webView, Object extra, Object view);

    abstract void sendErrorWithView(JSONObject json, Object webView, Object extra, Object view);

    abstract void sendProgressWithView(JSONObject json, Object webView, Object extra, Object view);
}
