package com.ironsource.adqualitysdk.sdk.bridge;

// A name: a variable of the call, else of the check, else a function or object the check can reach.
public final class Identifier extends ExpressionNode {
    private final String name;

    public Identifier(String name, ExpressionConfig config) {
        super(config);
        this.name = KeyNormalizer.normalize(name);
    }

    public final String getName() {
        return name;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions options) {
        if (callback.has(name)) {
            return new Value(callback.get(name));
        }
        return new Value(options.lookup(name));
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Identifier && name.equals(((Identifier) o).name);
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }
}
