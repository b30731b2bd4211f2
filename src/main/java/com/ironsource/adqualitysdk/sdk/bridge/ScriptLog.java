package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

// Log of the script runtime: tag is the name of the check or script.
final class ScriptLog {
    private ScriptLog() {
    }

    static void log(String tag, String message, Throwable error) {
        Log.w(String.valueOf(tag), message, error);
    }
}
