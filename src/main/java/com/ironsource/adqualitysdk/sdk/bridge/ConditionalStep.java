package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class ConditionalStep extends Executable {

    private ExpressionNode condition;
    private Executable action;

    public ConditionalStep(ExpressionNode condition, Executable action) {
        this.condition = condition;
        this.action = action;
    }

    @Override
    public final Value execute(Callback callback, CheckOptions options) {
        while (condition.resolve(callback, options).asBoolean()) {
            Value value = action.execute(callback, options);

            if (value.isMarked()) {
                break;
            }

            if (value.isEnabled()) {
                return value;
            }
        }

        return new Value(null);
    }

    @Override
    public final String toString() {
        return decodeString("", TextUtils.indexOf("", '0', 0, 0) + 8).intern() +
                condition +
                decodeString("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2).intern() +
                action;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConditionalStep that = (ConditionalStep) o;

        if (condition != null ? !condition.equals(that.condition) : that.condition != null)
            return false;
        return action != null ? action.equals(that.action) : that.action == null;
    }

    @Override
    public final int hashCode() {
        int result = condition != null ? condition.hashCode() : 0;
        result = 31 * result + (action != null ? action.hashCode() : 0);
        return result;
    }


    private static char maskB;
    private static char maskA;

    private static char maskD;
    private static char maskC;

    static {
        maskA = 57596;
        maskB = 9945;
        maskC = 34244;
        maskD = 33914;
    }

    // Decodes an obfuscated string constant, two chars per block.
    private static String decodeString(String str, int i) {
        int i2;
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (CharDecodeState.lock) {
            char[] cArr = new char[charArray.length];
            CharDecodeState.index = 0;
            char[] cArr2 = new char[2];
            while (CharDecodeState.index < charArray.length) {
                cArr2[0] = charArray[CharDecodeState.index];
                cArr2[1] = charArray[CharDecodeState.index + 1];
                char c = 58224;
                for (int i3 = 0; i3 < 16; i3++) {
                    cArr2[1] = (char) ((cArr2[1] - ((((cArr2[0] << 4) + maskB) ^ (cArr2[0] + c)) ^ ((cArr2[0] >>> 5) + maskA))) & 65535);
                    cArr2[0] = (char) ((cArr2[0] - ((((cArr2[1] << 4) + maskC) ^ (c + cArr2[1])) ^ ((cArr2[1] >>> 5) + maskD))) & 65535);
                    c = (char) ((c - 40503) & 65535);
                }
                cArr[CharDecodeState.index] = cArr2[0];
                cArr[CharDecodeState.index + 1] = cArr2[1];
                CharDecodeState.index += 2;
            }
            i2 = i;
            return buildString(cArr, i2);
        }
    }
    
    private static String buildString(char[] decodedChars, int length) {
        return new String(decodedChars, 0, length);
    }
}
