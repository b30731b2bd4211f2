package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

// Broadcast receivers of scripts live on the application context, so they outlive any activity.
final class ReceiverUtils {
    private ReceiverUtils() {
    }

    static Context wrap(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    // Unregisters the receiver; one that is not registered is left alone.
    static void unregister(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // nothing to undo
        }
    }
}
