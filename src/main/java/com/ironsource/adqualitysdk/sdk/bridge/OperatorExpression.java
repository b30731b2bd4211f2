/*
 * Base for binary operators that print as infix text. It also holds static helpers, used by the
 * operators and by UnaryExpression, for reading a Value as a Number and boxing arithmetic results.
 * number() throws IllegalArgumentException for non-numbers, and isDecimal() separates floating
 * operands from integral ones.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// A binary operator written between its operands.
public abstract class OperatorExpression extends BinaryExpression {
    OperatorExpression(ExpressionNode left, ExpressionNode right, ExpressionConfig position) {
        super(left, right, position);
    }

    public abstract String getSymbol();

    @Override
    public String toString() {
        return getLeft() + " " + getSymbol() + " " + getRight();
    }

    static Number number(Value value, String symbol) {
        Object v = value.getValue();
        if (v instanceof Number) {
            return (Number) v;
        }
        throw new IllegalArgumentException("'" + symbol + "' needs numbers, got "
                + (v == null ? "null" : v.getClass().getSimpleName()));
    }

    static boolean isDecimal(Number n) {
        return n instanceof Double || n instanceof Float;
    }

    // An integral result stays an Integer while it fits.
    static Number integral(long n) {
        // Example: 7L survives the int cast and comes back as Integer 7, but 3000000000L casts to
        // a different int, so it stays a Long.
        return n == (int) n ? (Number) (int) n : (Number) n;
    }
}
