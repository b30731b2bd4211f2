/*
 * Sends each event through all three passes of its check: the sync handler runs at once on the
 * caller's thread, then the background and main passes are queued as CheckOptionsTask runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CheckEventSink implements EventListener {
    final CheckOptions checkOptions;

    CheckEventSink(CheckOptions checkOptions) {
        this.checkOptions = checkOptions;
    }

    @Override
    public final void dispatch(String eventName, List<Object> args) {
        CheckOptions.dispatchEvent(this.checkOptions, eventName, true, false, args);
        CheckOptions.scheduleLaterPass(this.checkOptions, new CheckOptionsTask(this, eventName, false, args), false);
        CheckOptions.scheduleLaterPass(this.checkOptions, new CheckOptionsTask(this, eventName, true, args), true);
    }
}
