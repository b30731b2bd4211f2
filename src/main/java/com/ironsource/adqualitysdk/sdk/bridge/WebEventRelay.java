package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// The web events of a check: each goes to the check at once on the caller's thread, then again
// from the background thread (the JsonArgTask posts).
final class WebEventRelay extends JsonHandler {
    private final WebEventHandler now;
    private final WebEventHandler later;

    WebEventRelay(CheckOptions checkOptions) {
        now = new CheckWebEventReporter(checkOptions, true);
        later = new CheckWebEventReporter(checkOptions, false);
    }

    @Override
    final void sendArgs(JSONObject json, Object webView, Object view) {
        now.sendArgs(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskA(later, json, webView, view));
    }

    @Override
    final void sendValues(JSONObject json, Object webView, Object view) {
        now.sendValues(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskC(later, json, webView, view));
    }

    @Override
    final void sendPair(JSONObject json, Object webView, Object view) {
        now.sendPair(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskE(later, json, webView, view));
    }

    @Override
    final void sendTrio(JSONObject json, Object webView, Object view) {
        now.sendTrio(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskH(later, json, webView, view));
    }

    @Override
    final void sendTriple(JSONObject json, Object webView, Object view) {
        now.sendTriple(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskI(later, json, webView, view));
    }

    @Override
    final void sendQuad(JSONObject json, Object webView, Object extra, Object view) {
        now.sendQuad(json, webView, extra, view);
        TaskExecutor.execute(new JsonArgTaskB(later, json, webView, extra, view));
    }

    @Override
    final void sendQuint(JSONObject json, Object webView, Object extra, Object view) {
        now.sendQuint(json, webView, extra, view);
        TaskExecutor.execute(new JsonArgTaskD(later, json, webView, extra, view));
    }

    @Override
    final void sendQuartet(JSONObject json, Object webView, Object extra, Object view) {
        now.sendQuartet(json, webView, extra, view);
        TaskExecutor.execute(new JsonArgTaskF(later, json, webView, extra, view));
    }
}
