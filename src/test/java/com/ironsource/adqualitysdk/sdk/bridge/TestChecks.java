package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Arrays;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

// Starts the SDK with one check "c" whose functions are given as name, source pairs; the function of
// the same name handles the event of that name on the sync pass.
final class TestChecks {
    private TestChecks() {
    }

    static CheckOptions start(JSONObject settings, String... functions) throws Exception {
        JSONObject sources = new JSONObject();
        JSONObject sync = new JSONObject();
        for (int i = 0; i < functions.length; i += 2) {
            sources.put(functions[i], new JSONObject().put("", functions[i + 1]));
            sync.put(functions[i], functions[i]);
        }
        JSONObject check = new JSONObject().put("functions", sources).put("sync", sync);
        Manager.getInstance().stop();
        Manager.getInstance().start(RuntimeEnvironment.getApplication(), settings.put("checks", new JSONObject().put("c", check)));
        return Manager.getInstance().getCheck("c");
    }

    // Sends the event to the check and gives what its function returned.
    static Object fire(String event, Object... args) {
        Manager.getInstance().getEventListener().dispatch(event, Arrays.asList(args));
        return Manager.getInstance().getCheck("c").getResult();
    }

    static Object run(String source) throws Exception {
        start(new JSONObject(), "run", source);
        return fire("run");
    }
}
