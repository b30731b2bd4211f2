package com.ironsource.adqualitysdk.sdk.bridge;

// Where a node stands in its script: the script's name and the character index in its source.
public final class ExpressionConfig {
    private final String name;
    private final int index;

    public ExpressionConfig(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final String toString() {
        return name + ":" + index;
    }
}
