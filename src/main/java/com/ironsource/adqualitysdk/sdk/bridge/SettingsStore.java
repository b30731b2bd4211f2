package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// The settings the SDK was started with: "enabled" (default true), "sampleRate" (default 1),
// "touch" (TouchSettings), "cache" (the ad-response cache), "checks" (the scripts, see CheckOptions)
// and "config" (values scripts read with getSetting).
public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();
    private volatile JSONObject settings = new JSONObject();
    private volatile boolean ready;

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    final void load(JSONObject loaded) {
        settings = loaded != null ? loaded : new JSONObject();
        ready = true;
    }

    public final JSONObject toJson() {
        return settings;
    }

    public final boolean isEnabled() {
        return settings.optBoolean("enabled", true);
    }

    public final boolean isReady() {
        return ready;
    }

    public final double getDoubleValue() {
        return settings.optDouble("sampleRate", 1.0);
    }

    public final Config getConfig() {
        return new Config(settings.optJSONObject("config"));
    }

    public static final class Config {
        private final JSONObject json;

        Config(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        public final JSONObject toJson() {
            return json;
        }

        public final String getString() {
            return json.toString();
        }

        // A copy that scripts may change.
        public final JSONObject getObject() {
            return JsonUtils.normalize(json);
        }

        public final Object get(String name) {
            return json.opt(name);
        }
    }
}
