package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CheckOptionsTask extends DeferredTask {
    private List args;
    private boolean firstPass;
    private CheckEventSink owner;
    private String eventName;

    @Override
    public final void run() {
        CheckOptions.dispatchEvent(this.owner.checkOptions, this.eventName, false, this.firstPass, this.args);
    }

    CheckOptionsTask(CheckEventSink checkOptionsCallback, String str, boolean z, List list) {
        this.owner = checkOptionsCallback;
        this.eventName = str;
        this.firstPass = z;
        this.args = list;
    }
}
