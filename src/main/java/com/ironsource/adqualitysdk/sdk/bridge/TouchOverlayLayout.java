package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Custom {@link android.widget.RelativeLayout}, this layout is responsible for intercepting touch events.
 * This layout is capable of dispatching touch events to the touch manager {@link TouchOverlayManager},
 * anywhere on the screen it is rendered.
 */
final class TouchOverlayLayout extends RelativeLayout {
    private TouchOverlayManager owner;
    
TouchOverlayLayout(TouchOverlayManager manager, Context context) {
        super(context);
        this.owner = manager;
    }

    /**
     * Intercepts touch events and dispatches them to the respective manager {@link TouchOverlayManager}
     * @param motionEvent touch event dispatched from view hierarchy
     * @return true if event should be intercepted, meaning not dispatched to the children,
     * otherwise it'll dispatched to the child views.
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        this.owner.dispatchTouch(motionEvent);
        return super.onInterceptTouchEvent(motionEvent);
    }

            @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.supersonicads", this, ev);
                return super.dispatchTouchEvent(ev);
    }
    
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (1 == 0) {
                setMeasuredDimension(0, 0);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
}
