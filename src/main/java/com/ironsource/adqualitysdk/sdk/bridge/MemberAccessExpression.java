package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Evaluates an expression and stores its value under an identifier
 */
public final class MemberAccessExpression extends ExpressionNode {

    private static char[] encoded = new char[]{' ', '\u1f29', '\u3e08'};
    private static long xorKey = 5820106814613757716L;

    private static int counter = 0;
    private static int sequence = 1;

    private Identifier key;
    private ExpressionNode value;

    public MemberAccessExpression(Identifier key, ExpressionNode value, ExpressionConfig config) {
        super(config);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions options) {
        int i = 2 % 2;
        counter = (sequence + 31) % 128;
        int parity = counter % 2;
        Value value = this.value.resolve(callback, options);
        callback.put(key.getName(), value.getValue());
        sequence = (counter + 55) % 128;
        int endParity = sequence % 2;
        return value;
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        String str = new StringBuilder().append(key).append(decode((char) (ViewConfiguration.getScrollDefaultDelay() >> 16), KeyEvent.getDeadChar(0, 0) + 3, TextUtils.getCapsMode("", 0, 0)).intern()).append(value).toString();
        counter = (sequence + 53) % 128;
        int parity = counter % 2;
        return str;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = 2 % 2;
        if (this == obj) {
            counter = (sequence + 101) % 128;
            int parity = counter % 2;
            return true;
        }
        if (obj != null) {
            sequence = (counter + 73) % 128;
            int parity = sequence % 2;
            if (getClass() == obj.getClass()) {
                MemberAccessExpression that = (MemberAccessExpression) obj;
                if (this.key != null ? !this.key.equals(that.key) : that.key != null) {
                    return false;
                }
                if (this.value != null) {
                    sequence = (counter + 105) % 128;
                    int valueParity = sequence % 2;
                    return this.value.equals(that.value);
                }
                if (that.value == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 2 % 2;
        counter = (sequence + 47) % 128;
        int parity = counter % 2;
        int result;
        if (this.key != null) {
            counter = (sequence + 93) % 128;
            if (counter % 2 != 0) {
                this.key.hashCode();
                ((MemberAccessExpression) null).superHashCode();
                throw null;
            }
            result = this.key.hashCode();
        } else {
            counter = (sequence + 101) % 128;
            int keyParity = counter % 2;
            result = 0;
        }
        int shifted = result * 31;
        int valueHash = 0;
        if (this.value != null) {
            counter = (sequence + 13) % 128;
            int valueParity = counter % 2;
            valueHash = this.value.hashCode();
            if (valueParity != 0) {
                int trap = 75 / 0;
            }
        }
        return shifted + valueHash;
    }

    public final Identifier getKey() {
        int i = 2 % 2;
        sequence = (counter + 23) % 128;
        int parity = sequence % 2;
        Identifier identifier = key;
        counter = (sequence + 69) % 128;
        int endParity = counter % 2;
        return identifier;
    }

    // Decodes an obfuscated string literal by XOR-ing the encoded table with a position-dependent key
    private static String decode(char seed, int length, int shift) {
        String res;
        synchronized (XorDecodeState.lock) {
            char[] chars = new char[length];
            XorDecodeState.position = 0;
            while (XorDecodeState.position < length) {
                chars[XorDecodeState.position] = (char) ((encoded[XorDecodeState.position + shift] ^ (XorDecodeState.position * xorKey)) ^ seed);
                XorDecodeState.position++;
            }
            res = new String(chars);
        }
        return res;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
