package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Runs a script function on the background thread; with repeat, again for as long as it gives a true
// value (or until cancelled).
public final class LoadTask implements Runnable {
    private final ViewEventBridge owner;
    private final boolean repeat;
    private final Condition condition;
    private final Callback callback;
    private final CheckOptions options;
    private final List<Object> args;
    private volatile boolean cancelled;

    LoadTask(ViewEventBridge owner, boolean repeat, Condition condition, Callback callback, CheckOptions options, List<Object> args) {
        this.owner = owner;
        this.repeat = repeat;
        this.condition = condition;
        this.callback = callback;
        this.options = options;
        this.args = args;
    }

    public final void start() {
        cancelled = false;
        TaskExecutor.execute(this);
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        Value result = condition.execute(callback, options, args);
        if (repeat && !cancelled && result != null && result.asBoolean()) {
            TaskExecutor.execute(this);
        }
    }
}
