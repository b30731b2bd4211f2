package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

// Hands each new current activity to its check, as the background pass of the "currentActivity" event.
final class CheckOptionsActivityCallback implements ActivityTracker.ActivityListener {
    final CheckOptions checkOptions;

    CheckOptionsActivityCallback(CheckOptions checkOptions) {
        this.checkOptions = checkOptions;
    }

    @Override
    public final void onCurrentActivity(Activity activity) {
        TaskExecutor.execute(new ActivityEventTask(this, CheckOptions.ACTIVITY_EVENT, activity));
    }
}
