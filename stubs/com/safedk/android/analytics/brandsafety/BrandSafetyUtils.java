// Stand-in for the com.safedk instrumentation SDK (outside code, not served by any registry):
// the ad-click hook only observes the intent.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String packageName) {
    }
}
