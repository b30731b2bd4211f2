/*
 * Tests that touches are recorded in TouchOverlayManager's TouchState, once through an overlay the
 * SDK adds to an activity's root view and once through touch hooks with the overlay turned off.
 * touchAfter dispatches an ACTION_DOWN, then waits for a task queued on TaskExecutor. That way,
 * work the touch queued there has run before the state is read.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
    @After
    public void stop() {
        Manager.getInstance().stop();
    }

    static TouchState touchAfter(View target, float x, float y) throws InterruptedException {
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return TouchOverlayManager.getInstance().getTouchState();
    }

    @Test
    public void overlayRecordsTheLastTouchOnANewRootView() throws Exception {
        TestChecks.start(new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The overlay must already be in the decor view after setup and one idle of the main
        // looper.
        assertNotNull(decor.findViewById(160766228));

        // A touch at (12, 34) reads back as 12 through getOsVersion and 34 through getLocale.
        TouchState state = touchAfter(decor, 12, 34);
        assertEquals(5000, state.getModel());
        assertEquals(12, state.getOsVersion());
        assertEquals(34, state.getLocale());
    }

    @Test
    public void touchHooksLeaveTheViewsOwnListenerInCharge() throws Exception {
        // Turning overlay off and hooks on makes the hook path the only recorder.
        TestChecks.start(new JSONObject().put("touch", new JSONObject().put("overlay", false).put("hooks", true)));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Button button = new Button(controller.get());
        final AtomicInteger own = new AtomicInteger();
        // The listener returns true, so the button's own listener consumes the touch.
        button.setOnTouchListener((v, e) -> own.incrementAndGet() > 0);
        controller.get().setContentView(button, new ViewGroup.LayoutParams(100, 100));
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        TouchState state = touchAfter(button, 5, 6);
        // The button's own listener ran once and the state still got x = 5. The hook therefore
        // records the touch without taking the listener's place.
        assertEquals(1, own.get());
        assertEquals(5, state.getOsVersion());
    }
}
