package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// Runs the script listener, then hands the event on to the listener the view had before.
final class ViewClickListenerWrapper implements ViewEventSource.ViewClickListener {
    private final ViewEventSource.ViewClickListener listener;

    ViewClickListenerWrapper(ViewEventSource.ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onViewClick(ViewEventSource source, View view) {
        listener.onViewClick(source, view);
        source.forward(view);
    }
}
