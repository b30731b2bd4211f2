/*
 * Lets subclasses override only the lifecycle calls they need; every other callback has an empty
 * body.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Activity lifecycle callbacks that do nothing unless overridden; the framework's pre-create call
// comes to onActivityPreCreated(Activity).
abstract class BaseLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Subclasses override this one-argument form, because the framework's two-argument form is
     * final and only forwards the activity, dropping the saved state.
     */
    public void onActivityPreCreated(Activity activity) {
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        onActivityPreCreated(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
