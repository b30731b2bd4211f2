package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

// Reports an error the SDK caught; a fatal one is logged as such.
final class ErrorReporter {
    private ErrorReporter() {
    }

    static void report(String tag, String message, Throwable error, boolean fatal) {
        if (fatal) {
            Log.wtf(String.valueOf(tag), message, error);
        } else {
            Log.e(String.valueOf(tag), message, error);
        }
    }
}
