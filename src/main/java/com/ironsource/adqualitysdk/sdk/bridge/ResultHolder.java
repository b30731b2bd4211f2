package com.ironsource.adqualitysdk.sdk.bridge;

// A value a script keeps for later (read back with ViewEventBridge.resolveValue).
public final class ResultHolder implements ValueHolder {
    private volatile Object value;

    public final void setValue(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return value;
    }
}
