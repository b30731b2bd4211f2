package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array expression node evaluator
 */
public final class ArrayExpression extends ExpressionNode {

    private static int counter = 0;
    private static int sequence = 1;
    private static char k1 = 62207;
    private static char k2 = 771;
    private static char k0 = 63914;
    private static char k3 = 51388;

    private ExpressionNode[] elements;

    public ArrayExpression(List<ExpressionNode> elements, ExpressionConfig config) {
        super(config);
        this.elements = new ExpressionNode[elements.size()];
        elements.toArray(this.elements);
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions options) {
        int i = 2 % 2;
        List<Object> values = new ArrayList<>();

        ExpressionNode[] nodes = elements;
        int length = nodes.length;
        sequence = (counter + 107) % 128;
        int parity = sequence % 2;
        for (int index = 0; index < length; index++) {
            ExpressionNode element = nodes[index];
            values.add(element.resolve(callback, options).getValue());
        }

        Value value = new Value(values);
        counter = (sequence + 97) % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return value;
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        String str = decode("", 1 - (android.os.Process.myTid() >> 22)).intern() + joinParts(elements) + decode("", TextUtils.getOffsetBefore("", 0) + 1).intern();
        sequence = (counter + 79) % 128;
        if (sequence % 2 == 0) {
            throw null;
        }
        return str;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = 2 % 2;
        int previous = sequence;
        counter = (previous + 115) % 128;
        int parity = counter % 2;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            previous += 63;
            counter = previous % 128;
            if (previous % 2 != 0) {
                Class<?> ownClass = getClass();
                Class<?> otherClass = obj.getClass();
                int trap = 29 / 0;
                if (ownClass != otherClass) {
                    return false;
                }
            } else if (getClass() != obj.getClass()) {
                return false;
            }
            return Arrays.equals(elements, ((ArrayExpression) obj).elements);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 2 % 2;
        counter = (sequence + 51) % 128;
        if (counter % 2 != 0) {
            Arrays.hashCode(this.elements);
            throw null;
        }
        int hashCode = Arrays.hashCode(this.elements);
        counter = (sequence + 97) % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return hashCode;
    }

    // Decodes an obfuscated string literal with a 16-round TEA-style block cipher
    private static String decode(String str, int length) {
        char[] source = str != null ? str.toCharArray() : null;
        String result;
        synchronized (CharDecodeState.lock) {
            char[] data = new char[source.length];
            CharDecodeState.position = 0;
            char[] block = new char[2];
            while (CharDecodeState.position < source.length) {
                block[0] = source[CharDecodeState.position];
                block[1] = source[CharDecodeState.position + 1];
                int delta = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - ((left + delta) ^ ((left << 4) + k2) ^ ((left >>> 5) + k3)));
                    block[1] = newRight;
                    int mix = (newRight + delta) ^ ((newRight << 4) + k0);
                    block[0] = (char) (left - (((newRight >>> 5) + k1) ^ mix));
                    delta -= 40503;
                }
                data[CharDecodeState.position] = block[0];
                data[CharDecodeState.position + 1] = block[1];
                CharDecodeState.position += 2;
            }
            result = new String(data, 0, length);
        }
        return result;
    }
}
