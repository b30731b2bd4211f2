package com.ironsource.adqualitysdk.sdk.bridge;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonIndexExpression extends BinaryExpression {
    private static int stepCounter = 1;
    private static int stepIndex = 0;
    private static char[] encodedChars = new char[]{  };

    public JsonIndexExpression(
            ExpressionNode left, ExpressionNode right, ExpressionConfig position) {
        super(left, right, position);
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions checkOptions) {
        stepCounter = (stepIndex + 1) % 128;

        Value rightValue = getRight().resolve(callback, checkOptions);
        Value arrayItem = null;
        Value listItem = null;
        try {
            Object leftValue = getLeft().resolve(callback, checkOptions).getValue();
            if (leftValue instanceof JSONObject) {
                return new Value(((JSONObject) leftValue)
                        .opt((String) rightValue.getValue()));
            } else if (leftValue instanceof JSONArray) {
                arrayItem = new Value(((JSONArray) leftValue)
                        .opt(rightValue.asNumber().intValue()));
            } else if (leftValue instanceof Map) {
                return new Value(((Map) leftValue)
                        .get(rightValue.getValue()));
            } else if (leftValue instanceof List) {
                listItem = new Value(((List<Object>) leftValue)
                        .get(rightValue.asNumber().intValue()));
            } else if (leftValue.getClass().isArray()) {
                return new Value(((Object[]) leftValue)[rightValue.asNumber().intValue()]);
            } else {
                ScriptLog.log(checkOptions.getName(), decryptLiteral("", false, new int[]{}).intern() +
                        this + getDescription() + decryptLiteral("", true, new int[]{}).intern() +
                        leftValue, null);
            }
        } catch (Exception e) {
            ScriptLog.log(checkOptions.getName(), decryptLiteral("", false, new int[]{}).intern() +
                    this + getDescription(), e);
        }
        if (arrayItem != null) {
            int step = stepIndex + 95;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return arrayItem;
        }
        if (listItem != null) {
            stepCounter = (stepIndex + 113) % 128;
            return listItem;
        }
        Value empty = new Value(null);
        int step = stepIndex + 7;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            //noinspection divzero
            int trap = 7 / 0;
        }
        return empty;
    }

    // Decodes an embedded string literal from the character table.
    private static String decryptLiteral(String text, boolean reverseFlag, int[] params) {
        byte[] modifiers;
        try {
            modifiers = text != null ? text.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        synchronized (ArrayDecodeState.lock) {
            int     offset = params[0],
                    length = params[1],
                    xorMask = params[2],
                    shift = params[3];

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

            if (shift > 0) {
                char[] shifted = new char[length];
                System.arraycopy(result, 0, shifted, 0, length);
                System.arraycopy(shifted, 0, result, length - shift, shift);
                System.arraycopy(shifted, shift, result, 0, length - shift);
            }

            if (reverseFlag) {
                char[] reversed = new char[length];
                ArrayDecodeState.index = 0;

                while (ArrayDecodeState.index < length) {
                    reversed[ArrayDecodeState.index] = result[length - ArrayDecodeState.index - 1];
                    ++ArrayDecodeState.index;
                }
                result = reversed;
            }

            if (xorMask > 0) {
                ArrayDecodeState.index = 0;

                while (ArrayDecodeState.index < length) {
                    result[ArrayDecodeState.index] = (char) (result[ArrayDecodeState.index] - params[2]);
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
