package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A running check: script functions, the events they handle, its global variables, and its listeners.
// Its settings (an entry of "checks"):
//   "functions": {"<name>": <script function, see Condition>, ...}
//   "sync" / "background" / "main": {"<event>": "<function>", ...}   which function handles an event on
//       each of its three passes: at once on the caller's thread, later on the background thread, later
//       on the main thread
//   "targets": ["<activity class name or prefix>", ...]   activities whose lifecycle is reported
//   "data": {"name", "value", "type", "key"}   the item the check is about (getValueNode)
// The "start" event is sent when the check starts, "currentActivity" (background pass) for each
// resumed activity.
public class CheckOptions implements CallContext {
    static final String START_EVENT = "start";
    static final String ACTIVITY_EVENT = "currentActivity";

    private final String name;
    private final Map<String, Condition> functions = new HashMap<>();
    private final Map<String, String> syncHandlers;
    private final Map<String, String> backgroundHandlers;
    private final Map<String, String> mainHandlers;
    private final List<String> targets = new ArrayList<>();
    private final ValueNode valueNode;
    private final JSONObject json = new JSONObject();
    private final Map<String, Object> state = Collections.synchronizedMap(new HashMap<String, Object>());
    private final Callback callback = new Callback(null, state);
    private final EnvLookup environment = new EnvLookup();
    private final EventListener eventSink = new CheckEventSink(this);
    private final JsonHandler webEvents = new WebEventRelay(this);
    private final CheckOptionsActivityCallback activityCallback = new CheckOptionsActivityCallback(this);
    private ActivityLifecycleReporter lifecycleReporter;
    private volatile Object result;

    public CheckOptions(String name, JSONObject settings) {
        this.name = name;
        JSONObject functionJson = settings.optJSONObject("functions");
        if (functionJson != null) {
            for (Iterator<String> it = functionJson.keys(); it.hasNext(); ) {
                String function = it.next();
                JSONObject source = functionJson.optJSONObject(function);
                if (source != null) {
                    functions.put(function, new Condition(name, function, source));
                }
            }
        }
        syncHandlers = handlers(settings, "sync");
        backgroundHandlers = handlers(settings, "background");
        mainHandlers = handlers(settings, "main");
        JSONArray targetJson = settings.optJSONArray("targets");
        for (int i = 0; targetJson != null && i < targetJson.length(); i++) {
            targets.add(targetJson.optString(i));
        }
        valueNode = new ValueNode(settings.optJSONObject("data"));
    }

    private static Map<String, String> handlers(JSONObject settings, String pass) {
        Map<String, String> handlers = new HashMap<>();
        JSONObject passJson = settings.optJSONObject(pass);
        if (passJson != null) {
            for (Iterator<String> it = passJson.keys(); it.hasNext(); ) {
                String event = it.next();
                handlers.put(event, passJson.optString(event));
            }
        }
        return handlers;
    }

    // Registers the check's listeners with the app and sends its start event.
    final void start(Application application) {
        if (!targets.isEmpty()) {
            lifecycleReporter = new ActivityLifecycleReporter(this, targets);
            application.registerActivityLifecycleCallbacks(lifecycleReporter);
        }
        ActivityTracker.getInstance().addListener(activityCallback);
        dispatch(START_EVENT, true, false, new ArrayList<Object>());
    }

    final void stop(Application application) {
        if (lifecycleReporter != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleReporter);
            lifecycleReporter = null;
        }
        ActivityTracker.getInstance().removeListener(activityCallback);
    }

    // Sends an event to the function that handles it on the given pass.
    static void dispatchEvent(CheckOptions options, String event, boolean sync, boolean onMain, List<Object> args) {
        options.dispatch(event, sync, onMain, args);
    }

    // Runs a later pass of an event on the main thread or the background thread.
    static void scheduleLaterPass(CheckOptions options, DeferredTask task, boolean onMain) {
        if (onMain) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            TaskExecutor.execute(task);
        }
    }

    // Whether the activity is one of the targets (a class name or a prefix of one).
    static boolean isTargetActivity(Activity activity, List targets) {
        if (activity == null || targets == null) {
            return false;
        }
        String className = activity.getClass().getName();
        for (Object target : targets) {
            if (target != null && className.startsWith(target.toString())) {
                return true;
            }
        }
        return false;
    }

    private void dispatch(String event, boolean sync, boolean onMain, List<Object> args) {
        String function = (sync ? syncHandlers : onMain ? mainHandlers : backgroundHandlers).get(event);
        if (function == null) {
            return;
        }
        Condition condition = functions.get(function);
        if (condition == null) {
            ScriptLog.log(name, "no function " + function + " for event " + event, null);
            return;
        }
        try {
            Value value = condition.execute(callback, this, args != null ? args : new ArrayList<Object>());
            result = value != null ? value.getValue() : null;
        } catch (Exception e) {
            ScriptLog.log(name, "function " + function + " failed on event " + event, e);
        }
    }

    // A function of this check, else what the SDK offers under that name (Manager).
    final Object lookup(String key) {
        Condition function = functions.get(key);
        return function != null ? function : Manager.getInstance().lookup(key);
    }

    // check.field in a script: the check's global variable, else what lookup finds.
    public final Object getField(String field) {
        synchronized (state) {
            if (state.containsKey(field)) {
                return state.get(field);
            }
        }
        return lookup(field);
    }

    public final EnvLookup getEnvironment() {
        return environment;
    }

    final EventListener getEventSink() {
        return eventSink;
    }

    final JsonHandler getWebEvents() {
        return webEvents;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Callback getCallback() {
        return callback;
    }

    @Override
    public final synchronized void setJsonValue(String key, JSONObject value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            ScriptLog.log(name, "cannot set " + key, e);
        }
    }

    @Override
    public final void schedule(Runnable task) {
        TaskExecutor.execute(task);
    }

    @Override
    public final ValueNode getValueNode() {
        return valueNode;
    }

    @Override
    public final Object getResult() {
        return result;
    }

    @Override
    public final synchronized JSONObject getJson() {
        return json;
    }

    @Override
    public final ValueNode getKeyNode() {
        return valueNode;
    }
}
