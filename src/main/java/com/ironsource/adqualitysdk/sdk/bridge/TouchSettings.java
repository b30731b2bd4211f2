package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import org.json.JSONObject;

// How touches are watched, from the "touch" object of the settings: "overlay" (default true) lays a
// transparent overlay on each activity's views, else "hooks" (default false) hooks their touch listeners.
final class TouchSettings {
    private static final TouchSettings INSTANCE = new TouchSettings();

    private TouchSettings() {
    }

    static TouchSettings getInstance() {
        return INSTANCE;
    }

    final boolean isOverlayEnabled(Activity activity) {
        return activity != null && touch().optBoolean("overlay", true);
    }

    final boolean isTouchHookEnabled(Activity activity) {
        return activity != null && touch().optBoolean("hooks", false);
    }

    private static JSONObject touch() {
        JSONObject touch = SettingsStore.getInstance().toJson().optJSONObject("touch");
        return touch != null ? touch : new JSONObject();
    }
}
