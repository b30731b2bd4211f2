package com.ironsource.adqualitysdk.sdk.bridge;

// Takes the messages that web pages post through a WebViewInterface.
public interface JsCallback {
    void onMessage(String message);
}
