package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class JsonArgTaskB extends CallbackTask {
    private Object arg1;
    private Object arg2;
    private Object arg3;
    private JSONObject json;
    private JsonHandler jsonHandler;

    JsonArgTaskB(
            JsonHandler jsonHandler,
            JSONObject json,
            Object argument1,
            Object argument2,
            Object argument3
    ) {
        this.jsonHandler = jsonHandler;
        this.json = json;
        this.arg1 = argument1;
        this.arg2 = argument2;
        this.arg3 = argument3;
    }

    @Override
    public void run() {
        jsonHandler.sendStartWithView(json, arg1, arg2, arg3);
    }
}
