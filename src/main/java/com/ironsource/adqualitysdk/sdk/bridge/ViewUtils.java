package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

final class ViewUtils {
    private ViewUtils() {
    }

    // The activity a view belongs to: from its context, else the one whose window holds its root.
    static Activity getActivity(View view) {
        for (Context context = view.getContext(); context instanceof ContextWrapper;
                context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return ActivityTracker.getInstance().findActivity(view.getRootView());
    }
}
