/*
 * Evaluates a binary comparison by resolving the left operand and then the right. Equality accepts
 * any pair of values. Ordering requires two numbers or two strings, and throws on any other mix.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Objects;

// == and != (numbers by value, anything else by equals); < > <= >= over numbers or strings.
public final class ComparisonExpression extends OperatorExpression {
    private final String symbol;

    public ComparisonExpression(String symbol, ExpressionNode left, ExpressionNode right, ExpressionConfig position) {
        super(left, right, position);
        this.symbol = symbol;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions checkOptions) {
        Object a = getLeft().resolve(callback, checkOptions).getValue();
        Object b = getRight().resolve(callback, checkOptions).getValue();
        if (symbol.equals("==") || symbol.equals("!=")) {
            // Numbers are compared by value, so Integer 2 and Long 2 count as equal here, whereas
            // Objects.equals would reject them because their classes differ.
            boolean equal = a instanceof Number && b instanceof Number
                    ? compareNumbers((Number) a, (Number) b) == 0
                    : Objects.equals(a, b);
            return new Value(equal == symbol.equals("=="));
        }
        int order;
        if (a instanceof Number && b instanceof Number) {
            order = compareNumbers((Number) a, (Number) b);
        } else if (a instanceof String && b instanceof String) {
            order = ((String) a).compareTo((String) b);
        } else {
            // A mixed pair such as 1 and "2" is never converted; the check fails instead.
            throw new IllegalArgumentException("'" + symbol + "' needs two numbers or two strings");
        }
        switch (symbol) {
            case "<": return new Value(order < 0);
            case ">": return new Value(order > 0);
            case "<=": return new Value(order <= 0);
            // Every symbol other than the three cases above lands here and behaves as >=.
            default: return new Value(order >= 0);
        }
    }

    private static int compareNumbers(Number a, Number b) {
        // When isDecimal holds for either side, both are compared as doubles, so 1 against 1.5
        // gives Double.compare(1.0, 1.5) = -1. Otherwise both are compared through longValue,
        // which drops any fractional part.
        if (isDecimal(a) || isDecimal(b)) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }

    @Override
    public final String getSymbol() {
        return symbol;
    }
}
