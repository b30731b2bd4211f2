/*
 * Process-wide set of root views that tells listeners when a root is added or removed. The roots
 * sit in a WeakHashMap guarded by its own monitor, so a view that is no longer referenced drops
 * out. Listeners sit in a CopyOnWriteArrayList, which lets notification iterate without a lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// The window root views of the app (the activities' decor views, as ActivityTracker sees them);
// a new listener first hears of the roots there are already.
public final class RootViewTracker {
    private static final RootViewTracker INSTANCE = new RootViewTracker();
    private final List<RootViewListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<View, Boolean> roots = new WeakHashMap<>();

    private RootViewTracker() {
    }

    public static RootViewTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The roots are copied under the lock and replayed outside it, so listener code never runs
     * while the lock is held.
     */
    public final void addListener(RootViewListener listener) {
        listeners.add(listener);
        List<View> current;
        synchronized (roots) {
            current = new ArrayList<>(roots.keySet());
        }
        for (View root : current) {
            listener.onRootViewAdded(root);
        }
    }

    public final void removeListener(RootViewListener listener) {
        listeners.remove(listener);
    }

    final void add(View root) {
        synchronized (roots) {
            // put returns the earlier mapping, so a root added twice notifies listeners only once.
            // remove likewise notifies only for a root that was present.
            if (roots.put(root, Boolean.TRUE) != null) {
                return;
            }
        }
        for (RootViewListener listener : listeners) {
            listener.onRootViewAdded(root);
        }
    }

    final void remove(View root) {
        synchronized (roots) {
            if (roots.remove(root) == null) {
                return;
            }
        }
        for (RootViewListener listener : listeners) {
            listener.onRootViewRemoved(root);
        }
    }
}
