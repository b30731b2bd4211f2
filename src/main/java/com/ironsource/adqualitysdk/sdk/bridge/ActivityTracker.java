/*
 * Keeps, under its own lock, a weak set of created or resumed activities and a weak reference to
 * the last resumed one. A resume also notifies every listener and hands the activity's decor view
 * to RootViewTracker once that view has been laid out. A destroy drops the activity, clears the
 * current one if it matches and removes its decor view from RootViewTracker. findActivity maps a
 * root view back to its activity.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Follows the app's activities: the current (last resumed) one, and their decor views (once laid out)
// as the window roots of RootViewTracker.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    interface ActivityListener {
        void onCurrentActivity(Activity activity);
    }

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Weak keys keep this map from holding activities alive; only the key set is read, and the
     * values are always TRUE.
     */
    private final Map<Activity, Boolean> activities = new WeakHashMap<>();
    /**
     * Copy-on-write, so the resume loop can iterate while listeners are added or removed from
     * other threads.
     */
    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public final Activity getCurrentActivity() {
        return current.get();
    }

    final void addListener(ActivityListener listener) {
        listeners.add(listener);
    }

    final void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * Matches by identity against peekDecorView, which does not create a decor view; returns null
     * when no tracked activity owns that root.
     */
    final synchronized Activity findActivity(View root) {
        for (Activity activity : activities.keySet()) {
            if (activity.getWindow() != null && activity.getWindow().peekDecorView() == root) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            activities.put(activity, Boolean.TRUE);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        synchronized (this) {
            // An activity whose create was not seen is still tracked from its first resume.
            activities.put(activity, Boolean.TRUE);
        }
        current = new WeakReference<>(activity);
        addRootWhenLaidOut(activity.getWindow().getDecorView());
        for (ActivityListener listener : listeners) {
            listener.onCurrentActivity(activity);
        }
    }

    // A root view is reported once it has its size.
    private static void addRootWhenLaidOut(final View decor) {
        if (decor.isLaidOut()) {
            RootViewTracker.getInstance().add(decor);
            return;
        }
        // The listener removes itself on the first layout change, so the root is added once per
        // call.
        decor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                decor.removeOnLayoutChangeListener(this);
                RootViewTracker.getInstance().add(decor);
            }
        });
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            activities.remove(activity);
        }
        // Clears only when the destroyed activity is still the current one, so a newer resume is
        // kept.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
        View decor = activity.getWindow() != null ? activity.getWindow().peekDecorView() : null;
        if (decor != null) {
            RootViewTracker.getInstance().remove(decor);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
