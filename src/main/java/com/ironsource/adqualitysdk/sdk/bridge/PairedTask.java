/*
 * Runs a start condition and, delayMs later, an end condition with the same callback, options and
 * arguments, all through a main-thread Handler. With repeat, the next start is posted as soon as
 * end has run. start() and cancel() share the volatile cancelled flag and the handler's queue:
 * start drops any pending cycle before scheduling, and cancel stops both queued steps and ones
 * already posted.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

// Runs a start function, then an end function a delay later (on the main thread); with repeat the
// pair runs again until cancelled.
public final class PairedTask {
    private final ViewEventBridge owner;
    private final Condition start;
    private final Condition end;
    private final List<Object> args;
    private final boolean repeat;
    private final Callback callback;
    private final CheckOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    PairedTask(ViewEventBridge owner, Condition start, Condition end, List<Object> args, boolean repeat, Callback callback, CheckOptions options) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.args = args;
        this.repeat = repeat;
        this.callback = callback;
        this.options = options;
    }

    /**
     * Example: start(1000) with repeat runs start near 0 ms, end at 1000 ms, start again right
     * after, end at 2000 ms, and so on until cancel.
     */
    public final void start(final long delayMs) {
        cancelled = false;
        handler.removeCallbacksAndMessages(null);
        schedule(delayMs);
    }

    private void schedule(final long delayMs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside each runnable, so a cancel from another thread that lands
                // after posting still stops the step.
                if (cancelled) {
                    return;
                }
                start.execute(callback, options, args);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        end.execute(callback, options, args);
                        if (repeat) {
                            schedule(delayMs);
                        }
                    }
                }, delayMs);
            }
        });
    }

    public final void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
