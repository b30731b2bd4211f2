package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Takes a named event with its values (the event sink of a check, and the Manager's fan-out to all).
public interface EventListener {
    void dispatch(String name, List<Object> values);
}
