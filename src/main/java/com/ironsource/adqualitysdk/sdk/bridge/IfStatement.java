/*
 * Runs the then branch when Value.asBoolean says the condition is true, otherwise the else branch.
 * The branch's Value is returned as it is, so any mark or flag set inside it reaches the caller.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class IfStatement extends Executable {
    private final ExpressionNode condition;
    private final Executable then;
    private final Executable otherwise;

    public IfStatement(ExpressionNode condition, Executable then, Executable otherwise) {
        this.condition = condition;
        this.then = then;
        this.otherwise = otherwise;
    }

    @Override
    public final Value execute(Callback callback, CheckOptions options) {
        if (condition.resolve(callback, options).asBoolean()) {
            return then.execute(callback, options);
        }
        // Without an else branch, a false condition gives a Value holding null.
        return otherwise != null ? otherwise.execute(callback, options) : new Value(null);
    }
}
