/*
 * Evaluates both operands before choosing the operation, so each side's effects happen even when +
 * turns into joining text.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// + - * / % over numbers (integral while both operands are, / then divides whole numbers);
// + with a string on either side joins the two as text.
public final class ArithmeticExpression extends OperatorExpression {
    private final String symbol;

    public ArithmeticExpression(String symbol, ExpressionNode left, ExpressionNode right, ExpressionConfig position) {
        super(left, right, position);
        this.symbol = symbol;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions checkOptions) {
        Value left = getLeft().resolve(callback, checkOptions);
        Value right = getRight().resolve(callback, checkOptions);
        // Example: "a" + 1 gives "a1", and null + "x" gives "nullx" through String.valueOf.
        if (symbol.equals("+") && (left.getValue() instanceof String || right.getValue() instanceof String)) {
            return new Value(String.valueOf(left.getValue()) + right.getValue());
        }
        Number a = number(left, symbol);
        Number b = number(right, symbol);
        // When isDecimal holds for either operand, both are widened to double, where a zero
        // divisor yields Infinity or NaN rather than an exception.
        if (isDecimal(a) || isDecimal(b)) {
            double x = a.doubleValue();
            double y = b.doubleValue();
            switch (symbol) {
                case "+": return new Value(x + y);
                case "-": return new Value(x - y);
                case "*": return new Value(x * y);
                case "/": return new Value(x / y);
                default: return new Value(x % y);
            }
        }
        // Otherwise both are taken as long: 7 / 2 gives 3, -7 % 2 gives -1, and a zero divisor
        // throws ArithmeticException.
        long x = a.longValue();
        long y = b.longValue();
        switch (symbol) {
            case "+": return new Value(integral(x + y));
            case "-": return new Value(integral(x - y));
            case "*": return new Value(integral(x * y));
            case "/": return new Value(integral(x / y));
            default: return new Value(integral(x % y));
        }
    }

    @Override
    public final String getSymbol() {
        return symbol;
    }
}
