package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

public final class AndExpression extends OperatorExpression {
    private static int stepCounter = 1;
    private static int shift = 72;
    private static int stepIndex = 0;

    public AndExpression(ExpressionNode left, ExpressionNode right,
                         ExpressionConfig position) {
        super(left, right, position);
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions checkOptions) {
        boolean result  = getLeft().resolve(callback, checkOptions).asBoolean() &&
                getRight().resolve(callback, checkOptions).asBoolean();
        return new Value(result);
    }

    @Override
    public final String getSymbol() {
        int step = stepCounter + 67;
        stepIndex = step % 128;
        String symbol = (step % 2 != 0 ?
        decryptText(86 >> View.MeasureSpec.getSize(0),
        TextUtils.lastIndexOf("", '\u0016') * 3, "\0\0",
        android.os.Process.myTid() / 45, false) :
        decryptText(View.MeasureSpec.getSize(0) + 110,
        TextUtils.lastIndexOf("", '0') + 3, "\0\0",
        (android.os.Process.myTid() >> 22) + 1, false)).intern();
        stepCounter = (stepIndex + 39) % 128;
        return symbol;
    }

    // Decodes an embedded string literal by offsetting, rotating and optionally reversing it.
    private static String decryptText(int xorKey, int resultSize, String str, int shiftValue, boolean reverseFlag) {
        synchronized (DecodeStateD.lock) {
            char[] result = new char[resultSize];
            DecodeStateD.index = 0;

            while (DecodeStateD.index < result.length) {
                DecodeStateD.temp = str.toCharArray()[DecodeStateD.index];
                result[DecodeStateD.index] = (char) (DecodeStateD.temp + xorKey);
                result[DecodeStateD.index] -= shift;
                DecodeStateD.index++;
            }
            if (shiftValue > 0) {
                DecodeStateD.shift = shiftValue;
                char[] copy = new char[result.length];
                System.arraycopy(result, 0, copy, 0, result.length);
                System.arraycopy(copy, 0, result, result.length - DecodeStateD.shift, DecodeStateD.shift);
                System.arraycopy(copy, DecodeStateD.shift, result, 0, result.length - DecodeStateD.shift);
            }
            if (reverseFlag) {
                char[] reversed = new char[result.length];
                DecodeStateD.index = 0;
                while (DecodeStateD.index < reversed.length) {
                    reversed[DecodeStateD.index] = result[result.length - DecodeStateD.index - 1];
                    DecodeStateD.index++;
                }
                result = reversed;
            }
            return new String(result);
        }
    }
}
