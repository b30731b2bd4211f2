/*
 * Adapts a script function to JsCallback so that it can receive web-page messages.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

// Runs a script function for each message, with (message, extra arguments...).
final class CallbackImpl implements JsCallback {
    private final List<Object> args;
    private final Condition condition;
    private final Callback callback;
    private final CheckOptions options;

    CallbackImpl(List<Object> args, Condition condition, Callback callback, CheckOptions options) {
        this.args = args;
        this.condition = condition;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final void onMessage(String message) {
        // A fresh list is built on each call, so the extra arguments stored at construction are
        // never changed; the function's result is discarded.
        List<Object> call = new ArrayList<>();
        call.add(message);
        call.addAll(args);
        condition.execute(callback, options, call);
    }
}
