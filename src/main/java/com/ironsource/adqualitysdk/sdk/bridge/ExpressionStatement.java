package com.ironsource.adqualitysdk.sdk.bridge;

// An expression run for its effect; its value carries no control flag on.
public final class ExpressionStatement extends Executable {
    private final ExpressionNode expression;

    public ExpressionStatement(ExpressionNode expression) {
        this.expression = expression;
    }

    @Override
    public final Value execute(Callback callback, CheckOptions options) {
        Value value = expression.resolve(callback, options);
        return new Value(value != null ? value.getValue() : null);
    }
}
