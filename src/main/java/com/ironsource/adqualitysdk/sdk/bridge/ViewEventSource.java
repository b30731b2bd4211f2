package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// A click caught on a view, with the click listener the view had before.
public final class ViewEventSource {
    public interface ViewClickListener {
        void onViewClick(ViewEventSource source, View view);
    }

    private final View.OnClickListener original;

    ViewEventSource(View.OnClickListener original) {
        this.original = original;
    }

    public final View.OnClickListener getOriginal() {
        return original;
    }

    // Hands the click on to the listener the view had before.
    public final void forward(View view) {
        if (original != null) {
            original.onClick(view);
        }
    }
}
