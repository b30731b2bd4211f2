/*
 * Carries an event name and argument list to ActivityLifecycleReporter.sendEventFromTask when run,
 * so the report can be queued as a CallbackTask and sent later on the thread that runs it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class LifecycleEventTask extends CallbackTask {
    private List args;
    private String eventName;
    private ActivityLifecycleReporter owner;

    @Override
    public final void run() {
        ActivityLifecycleReporter.sendEventFromTask(this.owner, this.eventName, this.args);
    }

    LifecycleEventTask(ActivityLifecycleReporter activityLifecycleReporter, String str, List list) {
        this.owner = activityLifecycleReporter;
        this.eventName = str;
        this.args = list;
    }
}
