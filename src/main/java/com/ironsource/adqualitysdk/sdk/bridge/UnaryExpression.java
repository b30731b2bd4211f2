/*
 * Applies logical not or arithmetic negation to one operand; any symbol other than "!" is treated
 * as negation.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// !x (not) and -x (negative).
public final class UnaryExpression extends ExpressionNode {
    private final String symbol;
    private final ExpressionNode operand;

    public UnaryExpression(String symbol, ExpressionNode operand, ExpressionConfig config) {
        super(config);
        this.symbol = symbol;
        this.operand = operand;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions options) {
        Value value = operand.resolve(callback, options);
        if (symbol.equals("!")) {
            return new Value(!value.asBoolean());
        }
        Number n = OperatorExpression.number(value, symbol);
        // Negation goes through long, so Integer.MIN_VALUE becomes 2147483648, which no longer
        // fits in an int and comes back as a Long. Double and Float operands come back as Double,
        // e.g. -2.5f gives -2.5.
        return new Value(OperatorExpression.isDecimal(n) ? (Number) (-n.doubleValue()) : OperatorExpression.integral(-n.longValue()));
    }

    @Override
    public final String toString() {
        return symbol + operand;
    }
}
