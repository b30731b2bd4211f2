/*
 * Carries one activity event to a check: run() sends the event name, with the activity as its only
 * argument, to the check's background-pass handler on whatever thread runs the task.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.Collections;

final class ActivityEventTask extends CallbackTask {
    private Activity activity;
    private String eventName;
    private CheckOptionsActivityCallback owner;

    /**
     * Overrides CallbackTask.run, so execute() and onError() are not used here.
     */
    @Override
    public final void run() {
        CheckOptions.dispatchEvent(this.owner.checkOptions, this.eventName, false, false, Collections.singletonList(this.activity));
    }

    ActivityEventTask(CheckOptionsActivityCallback activityCallback, String str, Activity activity) {
        this.owner = activityCallback;
        this.eventName = str;
        this.activity = activity;
    }
}
