/*
 * Posts itself to a main-looper Handler and, on each run, calls condition.execute with the stored
 * callback, options and args. Before scheduling, start clears the cancelled flag and drops any
 * pending post, so calling start twice leaves only one run pending.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

// Runs a script function on the main thread after a delay; with repeat, again after each delay
// until cancelled.
public final class DelayedTask implements Runnable {
    private final ViewEventBridge owner;
    private final List<Object> args;
    private final boolean repeat;
    private final Condition condition;
    private final Callback callback;
    private final CheckOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delayMs;
    private volatile boolean cancelled;

    DelayedTask(ViewEventBridge owner, List<Object> args, boolean repeat, Condition condition, Callback callback, CheckOptions options) {
        this.owner = owner;
        this.args = args;
        this.repeat = repeat;
        this.condition = condition;
        this.callback = callback;
        this.options = options;
    }

    public final void start(long delayMs) {
        this.delayMs = delayMs;
        cancelled = false;
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMs);
    }

    public final void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        // The volatile flag is checked before the call and again before rescheduling, so a cancel
        // from another thread stops a run that is already queued and ends a repeat.
        if (cancelled) {
            return;
        }
        condition.execute(callback, options, args);
        if (repeat && !cancelled) {
            // The next delay starts only after the run ends: with 1000 ms and a 50 ms run, starts
            // come about 1050 ms apart.
            handler.postDelayed(this, delayMs);
        }
    }
}
