package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

// Runs the script listener, then hands the event on to the listener the view had before.
final class TouchListenerWrapper implements TouchEventSource.TouchListener {
    private final TouchEventSource.TouchListener listener;

    TouchListenerWrapper(TouchEventSource.TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(TouchEventSource source, View view, MotionEvent event) {
        listener.onTouch(source, view, event);
        return source.forward(view, event);
    }
}
