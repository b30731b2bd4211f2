package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

// An ad response as the cache keeps it: its JSON and its key (by default the hash of the JSON).
public final class AdResponse {
    private final JSONObject payload;
    private final String key;

    public AdResponse(JSONObject payload) {
        this(payload, PayloadSigner.hash(payload.toString()));
    }

    public AdResponse(JSONObject payload, String key) {
        this.payload = payload;
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    public final JSONObject getPayload() {
        return payload;
    }

    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("payload", payload).put("key", key);
    }
}
