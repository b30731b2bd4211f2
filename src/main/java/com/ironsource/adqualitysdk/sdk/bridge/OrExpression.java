/*
 * Logical or of two operands, each turned into a Boolean with asBoolean. The right operand is
 * resolved only when the left is false, and the result is always a Boolean Value, never an
 * operand's own value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class OrExpression extends OperatorExpression {
    public OrExpression(ExpressionNode left, ExpressionNode right, ExpressionConfig position) {
        super(left, right, position);
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions checkOptions) {
        boolean result = getLeft().resolve(callback, checkOptions).asBoolean()
                || getRight().resolve(callback, checkOptions).asBoolean();
        return new Value(result);
    }

    @Override
    public final String getSymbol() {
        return "||";
    }
}
