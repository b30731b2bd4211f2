package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;
import android.view.View;

// A touch caught on a view, with the touch listener the view had before.
public final class TouchEventSource {
    public interface TouchListener {
        boolean onTouch(TouchEventSource source, View view, MotionEvent event);
    }

    private final View.OnTouchListener original;

    TouchEventSource(View.OnTouchListener original) {
        this.original = original;
    }

    public final View.OnTouchListener getOriginal() {
        return original;
    }

    // Hands the touch on to the listener the view had before; false when it had none.
    public final boolean forward(View view, MotionEvent event) {
        return original != null && original.onTouch(view, event);
    }
}
