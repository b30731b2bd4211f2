package com.ironsource.adqualitysdk.sdk.bridge;

// A task for a handler or TaskExecutor: run() calls execute() and hands what it throws to onError().
public abstract class CallbackTask implements Runnable {
    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable error) {
            onError(error);
        }
    }

    public void execute() {
    }

    public void onError(Throwable error) {
        SdkLog.error(getClass().getName(), "task failed", error);
    }
}
