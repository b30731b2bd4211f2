package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// execute(): one background thread for the SDK's work; post(): delivery on the main thread.
final class TaskExecutor {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "adquality-tasks");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
