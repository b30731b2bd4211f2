/*
 * Every start increases generation and schedules a chain tagged with that number. runChain stops
 * when the task is cancelled or a later start has changed generation, so a restart abandons the
 * chain before it. With repeat set, a chain reschedules itself after each true result and ends on
 * a false or null result.
 */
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
    /**
     * The chain number of the latest start. It is volatile so that background runs see a change
     * made by start or cancel.
     */
    private volatile int generation;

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
        schedule(++generation);
    }

    private void schedule(final int gen) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runChain(gen);
            }
        });
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        // A direct run uses the current generation, so it is dropped only if cancelled.
        runChain(generation);
    }

    private void runChain(final int gen) {
        // An old chain quits here after a restart, even if it was queued before.
        if (cancelled || gen != generation) {
            return;
        }
        Value result = condition.execute(callback, options, args);
        // Checked again after the call, because cancel or start may run while the function
        // executes.
        if (repeat && !cancelled && gen == generation && result != null && result.asBoolean()) {
            schedule(gen);
        }
    }
}
