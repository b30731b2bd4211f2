package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// What a library function sees of the check that calls it.
public interface CallContext {
    Callback getCallback();

    String getName();

    void setJsonValue(String key, JSONObject value);

    void schedule(Runnable task);

    ValueNode getValueNode();

    Object getResult();

    JSONObject getJson();

    ValueNode getKeyNode();
}
