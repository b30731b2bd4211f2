/*
 * Keeps one shared list of JS callbacks and fans each delivered message out to them in
 * registration order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The JS callbacks that web-page messages go to.
public final class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    private final List<JsCallback> callbacks = new CopyOnWriteArrayList<>();

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public final void register(JsCallback callback) {
        // Null and already-registered callbacks (compared by equals) are ignored, so one callback
        // gets each message once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final void unregister(JsCallback callback) {
        callbacks.remove(callback);
    }

    final void deliver(String message) {
        // An exception from one callback stops delivery to the callbacks after it.
        for (JsCallback callback : callbacks) {
            callback.onMessage(message);
        }
    }
}
