package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

// Puts a touch listener in front of a view's own one: the listener sees each touch, then the
// view's listener handles it as before. A view is hooked once.
final class TouchHooks {
    private TouchHooks() {
    }

    static void registerListener(View view, TouchEventSource.TouchListener listener) {
        View.OnTouchListener current = VideoHelper.getTouchListener(view);
        if (current instanceof Hook) {
            return;
        }
        view.setOnTouchListener(new Hook(new TouchEventSource(current), listener));
    }

    private static final class Hook implements View.OnTouchListener {
        private final TouchEventSource source;
        private final TouchEventSource.TouchListener listener;

        Hook(TouchEventSource source, TouchEventSource.TouchListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public boolean onTouch(View view, android.view.MotionEvent event) {
            listener.onTouch(source, view, event);
            return source.forward(view, event);
        }
    }
}
