// Stand-in for the com.safedk instrumentation SDK (outside code, not served by any registry):
// its touch hooks only observe, so they return nothing and change nothing.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void viewOnTouch(String packageName, View view, MotionEvent event) {
    }

    public static void activityOnTouch(String packageName, MotionEvent event) {
    }
}
