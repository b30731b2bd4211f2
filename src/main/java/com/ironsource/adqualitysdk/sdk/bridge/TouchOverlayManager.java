package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Creates a transparent overlay {@link TouchOverlayLayout} to intercept touch events.
 * Traverses the view hierarchy of new root views and attaches overlays or touch listeners to them.
 */
public final class TouchOverlayManager {
    static int stepIndex;
    static int stepCount = 1;
    // key used when decoding the obfuscated strings
    private static long xorKey = -1721765528113172652L;

    // map to store added overlays
    private Map<RelativeLayout, Object> overlays = new WeakHashMap<>();
    // singleton instance
    private static TouchOverlayManager instance;
    // last recorded touch state
    private TouchState touchState = new TouchState(-1, -1, -1L, -1L);
    // listener notified about new root views
    private RootViewListener layoutListener;

    private TouchOverlayManager() {
    }

    /**
     * @return touch overlay manager, single global instance.
     */
    public static synchronized TouchOverlayManager getInstance() {
        int i = 2 % 2;
        int i2 = stepIndex + 113;
        stepCount = i2 % 128;
        int i3 = i2 % 2;
        if (instance == null) {
            instance = new TouchOverlayManager();
        }
        TouchOverlayManager touchOverlayManager = instance;
        int i4 = stepCount + 77;
        stepIndex = i4 % 128;
        int i5 = i4 % 2;
        return touchOverlayManager;
    }

    /**
     * Registers a layout listener {@link RootViewListener} that:
     * detects new root views.
     * attaches touch listeners and/or overlays over the GUI elements to intercept touch events.
     */
    public final synchronized void attach() {
        int i = 2 % 2;
        int i2 = stepIndex + 19;
        stepCount = i2 % 128;
        if (i2 % 2 != 0) {
            if (this.layoutListener == null) {
                final TouchOverlayManager manager = this;
                this.layoutListener = new RootViewListener() {
                    @Override
                    public final void onRootViewRemoved(View view) {
                    }

                    @Override
                    public final void onRootViewAdded(View view) {
                        if (!Manager.getInstance().isStopped()) {
                            if (view instanceof ViewGroup) {
                                ViewGroup view2 = (ViewGroup) view;
                                if (view2.getContext() instanceof Activity) {
                                    view2 = findCommonAncestor(view2, (ViewGroup) ((Activity) view2.getContext()).findViewById(android.R.id.content));
                                }
                                manager.installOverlay(view2, manager.createLayoutListener(view2));
                            }
                        } else {
                            manager.detach();
                        }
                    }
                };
                RootViewTracker.getInstance().addListener(this.layoutListener);
                int i3 = 2 % 2;
            }
            int i4 = stepIndex + 1;
            stepCount = i4 % 128;
            int i5 = i4 % 2;
            return;
        }
        throw null;
    }

    /**
     * Removes the added overlays and unregisters layout listener {@link RootViewListener}
     * from being notified about new root views.
     */
    public final synchronized void detach() {
        int i = 2 % 2;
        if (this.layoutListener == null) {
            return;
        }
        int i2 = stepCount + 13;
        stepIndex = i2 % 128;
        Iterator<RelativeLayout> it;
        if (i2 % 2 != 0) {
            it = this.overlays.keySet().iterator();
            int i3 = 72 / 0;
        } else {
            it = this.overlays.keySet().iterator();
        }
        int i3 = 2 % 2;
        while (it.hasNext()) {
            int i4 = stepIndex + 55;
            stepCount = i4 % 128;
            int i5 = i4 % 2;
            RelativeLayout overlay = it.next();
            ViewParent parent = overlay.getParent();
            if (parent instanceof ViewGroup) {
                int i6 = stepIndex + 19;
                stepCount = i6 % 128;
                int i7 = i6 % 2;
                ((ViewGroup) parent).removeView(overlay);
            }
        }
        this.overlays.clear();
        RootViewTracker.getInstance().removeListener(this.layoutListener);
        this.layoutListener = null;
        int i8 = stepIndex + 115;
        stepCount = i8 % 128;
        int i9 = i8 % 2;
        int i10 = 2 % 2;
    }

    /**
     * @return the last recorded touch state.
     */
    public final synchronized TouchState getTouchState() {
        int i = 2 % 2;
        int i2 = stepIndex;
        int i3 = i2 + 93;
        stepCount = i3 % 128;
        if (i3 % 2 != 0) {
            TouchState state = this.touchState;
            i2 += 29;
            stepCount = i2 % 128;
            int i4 = i2 % 2;
            return state;
        }
        throw null;
    }

    /**
     * Sets the touch state
     */
    private synchronized void setTouchState(TouchState state) {
        int i = 2 % 2;
        int i2 = stepCount + 49;
        int i3 = stepIndex = i2 % 128;
        int i4 = i2 % 2;
        this.touchState = state;
        int i5 = i3 + 51;
        stepCount = i5 % 128;
        if (i5 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Walks up the parent chain of v2 looking for v1.
     *
     * @param v1 root ViewGroup
     * @param v2 ViewGroup whose parents are walked
     * @return v1 if v2 is null, otherwise a ViewGroup found on the parent chain of v2.
     */
    private static ViewGroup findCommonAncestor(ViewGroup v1, ViewGroup v2) {
        int i = 2 % 2;
        if (v2 == null) {
            return v1;
        }
        ViewGroup previous = v2;
        while (v2 != null) {
            int i2 = stepCount + 99;
            stepIndex = i2 % 128;
            if (i2 % 2 != 0) {
                v2.getParent();
                throw null;
            }
            ViewParent parent = v2.getParent();
            if (parent == v1) {
                if (previous == v2) {
                    int i3 = stepCount + 11;
                    stepIndex = i3 % 128;
                    if (i3 % 2 != 0) {
                        throw null;
                    }
                    return v2;
                }
                return previous;
            }
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            previous = v2;
            v2 = (ViewGroup) parent;
        }
        return v2;
    }

    /**
     * @return a layout change listener that will be called when view hierarchy is rendered
     */
    private View.OnLayoutChangeListener createLayoutListener(final ViewGroup viewGroup) {
        int i = 2 % 2;
        final TouchOverlayManager manager = this;

        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                int i9 = 2 % 2;
                int i10 = offset + 17;
                cursor = i10 % 128;
                int i11 = i10 % 2;
                if (!Manager.getInstance().isStopped()) {
                    int i12 = offset + 99;
                    cursor = i12 % 128;
                    int i13 = i12 % 2;
                    try {
                        manager.installOverlay(viewGroup, this);
                        return;
                    } catch (Throwable th) {
                        String s = decodeString(View.MeasureSpec.getSize(0) - 84, (short) (-89 - View.MeasureSpec.getMode(0)), -1708420637 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (byte) (ExpandableListView.getPackedPositionType(0L) + 40), Drawable.resolveOpacity(0, 0) + 963063561).intern();
                        int i14 = View.MeasureSpec.makeMeasureSpec(0, 0) - 84;
                        short s1 = (short) (82 - View.combineMeasuredStates(0, 0));
                        float minVolume = AudioTrack.getMinVolume();
                        int i15 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1708420611;
                        byte b = (byte) ((android.os.Process.myPid() >> 22) + 106);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        ErrorReporter.report(s, decodeString(i14, s1, i15, b, 963063560 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern(), th, false);
                        return;
                    }
                }
            }

            // decrypt
            private static String decodeString(int i, short s, int i2, byte b, int i3) {
                synchronized (DecodeState3.lock) {
                    StringBuilder sb = new StringBuilder();
                    int i5 = keyShift;
                    int i6 = i + i5;
                    int i4 = 0;
                    if (i6 == -1) {
                        i4 = 1;
                    }
                    if (i4 != 0) {
                        byte[] bytes = byteTable;
                        if (bytes != null) {
                            i6 = (byte) (bytes[intKey + i2] + i5);
                        } else {
                            i6 = (short) (shortTable[intKey + i2] + i5);
                        }
                    }
                    if (i6 > 0) {
                        DecodeState3.index = i2 + i6 - 2 + intKey + i4;
                        DecodeState3.key = b;
                        DecodeState3.current = (char) (i3 + charBase);
                        sb.append(DecodeState3.current);
                        DecodeState3.previous = DecodeState3.current;
                        DecodeState3.counter = 1;
                        while (DecodeState3.counter < i6) {
                            byte[] bytes = byteTable;
                            if (bytes != null) {
                                byte value = bytes[DecodeState3.index--];
                                DecodeState3.current = (char) (DecodeState3.previous + (((byte) (value + s)) ^ DecodeState3.key));
                            } else {
                                short value = shortTable[DecodeState3.index--];
                                DecodeState3.current = (char) (DecodeState3.previous + (((short) (value + s)) ^ DecodeState3.key));
                            }
                            sb.append(DecodeState3.current);
                            DecodeState3.previous = DecodeState3.current;
                            DecodeState3.counter++;
                        }
                    }
                    return sb.toString();
                }
            }

            private static int cursor;
            private static int keyShift = 83;
            private static short[] shortTable = null;
            private static int offset = 1;
            private static int charBase = -963063490;
            private static int intKey = 1708420637;
            private static byte[] byteTable = {};
        };

        int i2 = stepCount + 75;
        stepIndex = i2 % 128;
        int i3 = i2 % 2;
        return listener;
    }


    /**
     * Installs touch overlay or touch listeners, depending on the touch settings for the activity.
     *
     * @param viewGroup     - root view needing hooking or touch overlay based on touch
     *                      customization options.
     * @param layoutChangeListener - layout listener attached to root view.
     * @see View.OnLayoutChangeListener
     */
    private void installOverlay(final ViewGroup viewGroup, final View.OnLayoutChangeListener layoutChangeListener) {
        int i = 2 % 2;
        if (viewGroup == null) {
            return;
        }
        int i2 = stepCount + 77;
        stepIndex = i2 % 128;
        int i3 = i2 % 2;
        if (allChildrenAreTextViews(viewGroup)) {
            return;
        }
        Activity activity = ViewUtils.getActivity(viewGroup);
        if (TouchSettings.getInstance().isOverlayEnabled(activity)) {
            int i4 = stepCount + 111;
            stepIndex = i4 % 128;
            int i5 = i4 % 2;
            // 160766228 is the id given to an installed overlay
            if (viewGroup.findViewById(160766228) == null) {
                addOverlay(viewGroup, layoutChangeListener);
                int i6 = stepIndex + 45;
                stepCount = i6 % 128;
                if (i6 % 2 == 0) {
                    throw null;
                }
                return;
            }
        } else if (TouchSettings.getInstance().isTouchHookEnabled(activity)) {
            hookTouchListeners(viewGroup, layoutChangeListener);
        }
        int i7 = stepIndex + 101;
        stepCount = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Adds an overlay to a root view
     *
     * @param viewGroup     - root view to add an overlay
     * @param layoutChangeListener - layout listener attached to root view.
     */
    private void addOverlay(final ViewGroup viewGroup, final View.OnLayoutChangeListener layoutChangeListener) {
        TouchOverlayLayout touchOverlayLayout = new TouchOverlayLayout(this, viewGroup.getContext());
        touchOverlayLayout.setAlpha(0.0f);
        synchronized (this) {
            this.overlays.put(touchOverlayLayout, new Object());
        }
        touchOverlayLayout.setId(160766228);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                viewGroup.addOnLayoutChangeListener(layoutChangeListener);
                viewGroup.addView(touchOverlayLayout, new ViewGroup.LayoutParams(viewGroup.getWidth(), viewGroup.getHeight()));
            }
        });
    }

    /**
     * Installs touch listeners to all views in {@link android.view.ViewGroup}
     *
     * @param viewGroup     - root view that needs to attach touch listeners to its child views
     * @param layoutChangeListener - layout listener attached to root view.
     */
    private void hookTouchListeners(final ViewGroup viewGroup, final View.OnLayoutChangeListener layoutChangeListener) {
        int i = 2 % 2;
        final TouchOverlayManager manager = this;
        // touch listener that forwards every touch event to the manager.
        final TouchEventSource.TouchListener touchListener = new TouchEventSource.TouchListener() {
            @Override
            public final boolean onTouch(TouchEventSource touchEventSource, View view, MotionEvent motionEvent) {
                manager.dispatchTouch(motionEvent);
                return true;
            }
        };

        new Handler(Looper.getMainLooper()).post(new CallbackTask() {
            @Override
            public final void execute() {
                TouchOverlayManager.registerTouchListener(viewGroup, touchListener);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof ViewGroup) {
                        manager.hookTouchListeners((ViewGroup) childAt, layoutChangeListener);
                    } else {
                        TouchOverlayManager.registerTouchListener(childAt, touchListener);
                    }
                }
                viewGroup.removeOnLayoutChangeListener(layoutChangeListener);
                viewGroup.addOnLayoutChangeListener(layoutChangeListener);
            }
        });
        int i2 = stepIndex + 123;
        stepCount = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 27 / 0;
        }
    }

    /**
     * Registers a {@link TouchEventSource.TouchListener} to a {@link android.view.View}
     */
    private static void registerTouchListener(View view, TouchEventSource.TouchListener touchListener) {
        int i = 2 % 2;
        int i2 = stepCount + 123;
        stepIndex = i2 % 128;
        int i3 = i2 % 2;
        TouchHooks.registerListener(view, touchListener);
        int i4 = stepIndex + 45;
        stepCount = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Called when new MotionEvent was dispatched to an overlay or a regular view with
     * set {@link android.view.View.OnTouchListener}
     *
     * @param motionEvent - event received by view hierarchy
     */
    final void dispatchTouch(final MotionEvent motionEvent) {
        int i = 2 % 2;
        try {
            final MotionEvent motionEvent2 = MotionEvent.obtain(motionEvent);
            TaskExecutor.execute(new Runnable() {
                public final void run() {
                    if (motionEvent2.getAction() == 0) {
                        TouchState state = new TouchState(5000, (int) motionEvent2.getRawX(), (int) motionEvent2.getRawY(), System.currentTimeMillis());
                        TouchOverlayManager.this.setTouchState(state);
                    }
                }
            });
        } catch (Throwable th) {
            ErrorReporter.report(decryptString("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 17737).intern(), decryptString("", 41578 - TextUtils.indexOf("", '0', 0, 0)).intern(), th, false);
            return;
        }
        int i2 = stepCount + 125;
        stepIndex = i2 % 128;
        int i3 = i2 % 2;
    }


    /**
     * Iterates over a view group to find out if all of its children are TextViews.
     *
     * @param viewGroup - view group to iterate
     * @return true if the view group has children and all of them are TextViews, otherwise false.
     */
    private static boolean allChildrenAreTextViews(ViewGroup viewGroup) {
        int i = 2 % 2;
        try {
            if (viewGroup.getChildCount() == 0) {
                int i2 = stepCount + 121;
                stepIndex = i2 % 128;
                int i3 = i2 % 2;
                return false;
            }
            for (int i4 = 0; i4 < viewGroup.getChildCount(); i4++) {
                int i5 = stepIndex + 43;
                stepCount = i5 % 128;
                if (i5 % 2 == 0) {
                    boolean isTextView = viewGroup.getChildAt(i4) instanceof TextView;
                    throw null;
                }
                if (!(viewGroup.getChildAt(i4) instanceof TextView)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            SdkLog.error(decryptString("", Color.red(0) + 17737).intern(), decryptString("", 45673 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), th);
            return false;
        }
    }

    // decrypt
    private static String decryptString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (StringDecodeState.lock) {
            StringDecodeState.key = i;
            char[] cArr = new char[charArray.length];
            StringDecodeState.index = 0;
            while (StringDecodeState.index < charArray.length) {
                cArr[StringDecodeState.index] = (char) (int) (charArray[StringDecodeState.index] ^ StringDecodeState.index * StringDecodeState.key ^ xorKey);
                StringDecodeState.index++;
            }
            return new String(cArr);
        }
    }
}
