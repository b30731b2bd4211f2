/*
 * Evaluates its optional expression (null when there is none) and flags the Value with
 * setEnabled(true), which makes StatementBlock stop and hand the value up.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class ReturnStatement extends Executable {
    private final ExpressionNode expression;

    public ReturnStatement(ExpressionNode expression) {
        this.expression = expression;
    }

    @Override
    public final Value execute(Callback callback, CheckOptions options) {
        Object result = expression != null ? expression.resolve(callback, options).getValue() : null;
        return new Value(result).setEnabled(true);
    }
}
