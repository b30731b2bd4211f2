/*
 * Each evaluation wraps the fixed constant in a new Value. Equality and hash follow the constant,
 * so two literals of 1L are equal while 1L and 1.0 are not.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// A number, true, false or null written in the script.
public final class Literal extends ExpressionNode {
    private final Object value;

    public Literal(Object value, ExpressionConfig config) {
        super(config);
        this.value = value;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions options) {
        return new Value(value);
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Literal && java.util.Objects.equals(value, ((Literal) o).value);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
