package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class JsonArgTaskC extends CallbackTask {
    private Object arg1;
    private Object arg2;
    private JSONObject json;
    private JsonHandler jsonHandler;

    JsonArgTaskC(
            JsonHandler jsonHandler,
            JSONObject json,
            Object argument1,
            Object argument2
    ) {
        this.jsonHandler = jsonHandler;
        this.json = json;
        this.arg1 = argument1;
        this.arg2 = argument2;
    }

    @Override
    public void run() {
        jsonHandler.sendError(json, arg1, arg2);
    }
}
