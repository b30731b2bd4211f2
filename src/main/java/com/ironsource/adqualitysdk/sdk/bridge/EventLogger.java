package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

// Logs an event of the ad-response cache, named by the endpoint it belongs to.
final class EventLogger {
    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    static void log(String endpoint, String event, String detail, boolean warn) {
        String line = endpoint + " " + event + " " + detail;
        if (warn) {
            Log.w(TAG, line);
        } else {
            Log.d(TAG, line);
        }
    }

    static void logWithPayload(String endpoint, String event, String detail, String payload, boolean warn) {
        log(endpoint, event, detail + " " + payload, warn);
    }
}
