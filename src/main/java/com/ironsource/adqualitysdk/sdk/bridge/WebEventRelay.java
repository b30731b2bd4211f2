/*
 * Fans each web event of one check out to two CheckWebEventReporter instances built from the same
 * CheckOptions, which differ only in their boolean flag. Every send first calls the reporter
 * flagged true directly. It then wraps the same arguments in a JsonArgTask variant for the
 * reporter flagged false and hands that task to TaskExecutor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// The web events of a check: each goes to the check at once on the caller's thread, then again
// from the background thread (the JsonArgTask posts).
final class WebEventRelay extends JsonHandler {
    /**
     * Shares its options with later; only the flag passed at construction differs.
     */
    private final WebEventHandler now;
    private final WebEventHandler later;

    WebEventRelay(CheckOptions checkOptions) {
        now = new CheckWebEventReporter(checkOptions, true);
        later = new CheckWebEventReporter(checkOptions, false);
    }

    @Override
    final void sendStart(JSONObject json, Object webView, Object view) {
        // The direct call returns before the task is queued, so for any one event the immediate
        // reporter finishes before the deferred one can start.
        now.sendStart(json, webView, view);
        // Each event kind has its own task class, so the queued task calls the same send method on
        // later.
        TaskExecutor.execute(new JsonArgTaskA(later, json, webView, view));
    }

    @Override
    final void sendError(JSONObject json, Object webView, Object view) {
        now.sendError(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskC(later, json, webView, view));
    }

    @Override
    final void sendProgress(JSONObject json, Object webView, Object view) {
        now.sendProgress(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskE(later, json, webView, view));
    }

    @Override
    final void sendFinish(JSONObject json, Object webView, Object view) {
        now.sendFinish(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskH(later, json, webView, view));
    }

    @Override
    final void sendLoad(JSONObject json, Object webView, Object view) {
        now.sendLoad(json, webView, view);
        TaskExecutor.execute(new JsonArgTaskI(later, json, webView, view));
    }

    @Override
    final void sendStartWithView(JSONObject json, Object webView, Object extra, Object view) {
        // Four-argument events use task variants that also carry extra, keeping it between webView
        // and view.
        now.sendStartWithView(json, webView, extra, view);
        TaskExecutor.execute(new JsonArgTaskB(later, json, webView, extra, view));
    }

    @Override
    final void sendErrorWithView(JSONObject json, Object webView, Object extra, Object view) {
        now.sendErrorWithView(json, webView, extra, view);
        TaskExecutor.execute(new JsonArgTaskD(later, json, webView, extra, view));
    }

    @Override
    final void sendProgressWithView(JSONObject json, Object webView, Object extra, Object view) {
        now.sendProgressWithView(json, webView, extra, view);
        TaskExecutor.execute(new JsonArgTaskF(later, json, webView, extra, view));
    }
}
