package com.ironsource.adqualitysdk.sdk;

import android.app.Application;

import com.ironsource.adqualitysdk.sdk.bridge.Manager;

import org.json.JSONObject;

// The SDK's entry: initialize() starts it in an app (see bridge.SettingsStore for the settings).
public final class IronSourceAdQuality {
    private static final String SDK_VERSION = "1.0.0";

    private IronSourceAdQuality() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    // Starts the checks of the settings, the activity and touch tracking, the event sink and the
    // ad-response cache.
    public static void initialize(Application application, JSONObject settings) {
        Manager.getInstance().start(application, settings);
    }
}
