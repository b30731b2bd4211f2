package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class JsonArgTaskI extends CallbackTask {
    private Object arg1;
    private Object arg2;
    private JSONObject json;
    private JsonHandler jsonHandler;

    JsonArgTaskI(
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
        jsonHandler.sendLoad(json, arg1, arg2);
    }
}
