package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class CpClosure2 implements EventListener {
    final CheckOptions checkOptions;

    CpClosure2(CheckOptions checkOptions) {
        this.checkOptions = checkOptions;
    }

    @Override
    public final void dispatch(String eventName, List<Object> args) {
        CheckOptions.access$35200(this.checkOptions, eventName, true, false, args);
        CheckOptions.access$36400(this.checkOptions, new CheckOptionsTask(this, eventName, false, args), false);
        CheckOptions.access$36400(this.checkOptions, new CheckOptionsTask(this, eventName, true, args), true);
    }
}
