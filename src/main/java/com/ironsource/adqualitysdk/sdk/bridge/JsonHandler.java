package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Takes the page events of a WebView: (details, web view, view) and (details, web view, extra, view).
abstract class JsonHandler {
    abstract void sendArgs(JSONObject json, Object webView, Object view);

    abstract void sendValues(JSONObject json, Object webView, Object view);

    abstract void sendPair(JSONObject json, Object webView, Object view);

    abstract void sendTrio(JSONObject json, Object webView, Object view);

    abstract void sendTriple(JSONObject json, Object webView, Object view);

    abstract void sendQuad(JSONObject json, Object webView, Object extra, Object view);

    abstract void sendQuint(JSONObject json, Object webView, Object extra, Object view);

    abstract void sendQuartet(JSONObject json, Object webView, Object extra, Object view);
}
