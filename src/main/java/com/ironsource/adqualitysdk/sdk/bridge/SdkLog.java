package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

// Log of the SDK's own parts (network, touch, functions).
final class SdkLog {
    private SdkLog() {
    }

    static void log(String tag, String message) {
        Log.i(String.valueOf(tag), String.valueOf(message));
    }

    static void error(String tag, String message, Throwable error) {
        Log.e(String.valueOf(tag), message, error);
    }
}
