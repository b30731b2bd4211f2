/*
 * Callbacks for window root views appearing and disappearing, fed by RootViewTracker.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

public interface RootViewListener {
    void onRootViewAdded(View view);

    void onRootViewRemoved(View view);
}
