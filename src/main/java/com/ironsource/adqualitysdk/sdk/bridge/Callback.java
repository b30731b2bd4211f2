package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The variable scope of one script call: its own bindings and declared variables, over the check's
// shared state (its global variables).
public final class Callback {
    private final Map<String, Object> locals = new HashMap<>();
    private final Map<String, Object> state;

    public Callback(Map<String, Object> bindings, Map<String, Object> state) {
        if (bindings != null) {
            locals.putAll(bindings);
        }
        this.state = state;
    }

    public final Map<String, Object> getState() {
        return state;
    }

    // Declares local variables (a var statement); a name already declared keeps its value.
    public final void record(List<String> names) {
        for (String name : names) {
            if (!locals.containsKey(name)) {
                locals.put(name, null);
            }
        }
    }

    // Assigns to the local variable of that name, else to the check's state.
    public final void put(String name, Object value) {
        if (locals.containsKey(name)) {
            locals.put(name, value);
        } else {
            state.put(name, value);
        }
    }

    public final boolean has(String name) {
        return locals.containsKey(name) || state.containsKey(name);
    }

    public final Object get(String name) {
        return locals.containsKey(name) ? locals.get(name) : state.get(name);
    }
}
