package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;

public final class GroupExpression extends ExpressionNode {
    private static int opCounter = 1;
    private static int opIndex = 0;
    private static char[] encodedChars = new char[]{ '\u0014', '\u0014' };

    private ExpressionNode operand;

    public GroupExpression(ExpressionNode operand, ExpressionConfig position) {
        super(position);
        this.operand = operand;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions checkOptions) {
        opIndex = (opCounter + 109) % 128;
        Value value  = operand.resolve(callback, checkOptions);
        opIndex = (opCounter + 57) % 128;
        return value;
    }

    @Override
    public final String toString() {
        String expressionText =
                decryptOperator("", false, new int[]{}).intern() +
                operand +
                decryptOperator("", true, new int[]{}).intern();
        opIndex = (opCounter + 61) % 128;
        return expressionText;
    }

    @Override
    public final boolean equals(Object o) {
        opIndex = (opCounter + 9) % 128;
        if (this == o) {
            opIndex = (opCounter + 99) % 128;
            return true;
        }
        if (o != null) {
            opCounter = (opIndex + 3) % 128;
            if (getClass() == o.getClass()) {
                GroupExpression that = (GroupExpression) o;

                return operand != null ? operand.equals(that.operand) : that.operand == null;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (operand != null) {
            int step = opCounter + 113;
            opIndex = step % 128;
            int hash = operand.hashCode();
            if (step % 2 != 0) {
                //noinspection divzero
                int trap = 65 / 0;
            }
            return hash;
        }
        int step = opCounter + 11;
        opIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return 0;
    }

    // Decodes an embedded string literal from the character table.
    private static String decryptOperator(String text, boolean reverse, int[] arrayNumbers) {
        byte[] modifiers;
        try {
            modifiers = text != null ? text.getBytes("ISO-8859-1") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        synchronized (ArrayDecodeState.lock) {
            int     offset = arrayNumbers[0],
                    length = arrayNumbers[1],
                    encoders = arrayNumbers[2],
                    otherThings = arrayNumbers[3];

            char[] result = new char[length];
            System.arraycopy(encodedChars, offset, result, 0, length);
            if (modifiers != null) {
                char[] modified = new char[length];
                ArrayDecodeState.index = 0;
                char previous = 0;

                while (ArrayDecodeState.index < length) {
                    if (modifiers[ArrayDecodeState.index] == 1) {
                        modified[ArrayDecodeState.index] = (char) ((result[ArrayDecodeState.index] << 1) - previous + 1);
                    } else {
                        modified[ArrayDecodeState.index] = (char) ((result[ArrayDecodeState.index] << 1) - previous);
                    }
                    previous = modified[ArrayDecodeState.index];
                    ++ArrayDecodeState.index;
                }
                result = modified;
            }

            if (otherThings > 0) {
                char[] shifted = new char[length];
                System.arraycopy(result, 0, shifted, 0, length);
                System.arraycopy(shifted, 0, result, length - otherThings, otherThings);
                System.arraycopy(shifted, otherThings, result, 0, length - otherThings);
            }

            if (reverse) {
                char[] reversed = new char[length];
                ArrayDecodeState.index = 0;

                while (ArrayDecodeState.index < length) {
                    reversed[ArrayDecodeState.index] = result[length - ArrayDecodeState.index - 1];
                    ++ArrayDecodeState.index;
                }
                result = reversed;
            }

            if (encoders > 0) {
                ArrayDecodeState.index = 0;

                while (ArrayDecodeState.index < length) {
                    result[ArrayDecodeState.index] = (char) (result[ArrayDecodeState.index] - arrayNumbers[2]);
                    ++ArrayDecodeState.index;
                }
            }

            return new String(result);
        }
    }

    // Rethrows a checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
