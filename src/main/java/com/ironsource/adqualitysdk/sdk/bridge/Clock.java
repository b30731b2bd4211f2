/*
 * Two time sources: now gives wall-clock milliseconds, and uptime gives milliseconds since boot,
 * not counting deep sleep.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;

final class Clock {
    private Clock() {
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long uptime() {
        return SystemClock.uptimeMillis();
    }
}
