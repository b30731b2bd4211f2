package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// The data item a check is about, from the "data" object of its settings.
public final class ValueNode {
    private final JSONObject data;

    ValueNode(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public final String getName() {
        return data.optString("name", null);
    }

    public final String getValue() {
        return data.optString("value", null);
    }

    public final String getType() {
        return data.optString("type", null);
    }

    public final String getKey() {
        return data.optString("key", null);
    }
}
