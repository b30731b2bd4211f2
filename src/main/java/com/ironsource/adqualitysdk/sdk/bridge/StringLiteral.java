package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

public final class StringLiteral extends ExpressionNode {

    // Settings of the string decoder below
    private static char[] table = {};
    private static int charOffset = 1;
    private static boolean useBytes = true;
    private static boolean useChars = true;

    private String text;

    public StringLiteral(String text, ExpressionConfig config) {
        super(config);
        this.text = KeyNormalizer.normalize(text);
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions opts) {
        EnvLookup lookup = opts.getEnvironment();
        Object result = lookup.lookup(Values.get(text, decodeString(null, 127 - TextUtils.indexOf("", ""), null, "").intern()));
        return new Value(result);
    }

    @Override
    public final String toString() {
        return text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringLiteral literal = (StringLiteral) o;

        return text != null ? text.equals(literal.text) : literal.text == null;
    }

    @Override
    public final int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    // Decodes an obfuscated string literal through the lookup table
    private static String decodeString(String chars, int shift, int[] indices, String key) {
        try {
            byte[] keyBytes = key != null ? key.getBytes("ISO-8859-1") : (byte[]) null;
            char[] input = chars != null ? chars.toCharArray() : (char[]) null;

            synchronized (TableDecoderState.lock) {
                char[] lookupTable = table;
                int offset = charOffset;
                char[] decodedChars;

                if (useBytes) {
                    decodedChars = new char[TableDecoderState.length = keyBytes.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        decodedChars[TableDecoderState.index] = (char) (lookupTable[keyBytes[TableDecoderState.length - 1 - TableDecoderState.index] + shift] - offset);
                        TableDecoderState.index++;
                    }
                } else if (useChars) {
                    decodedChars = new char[TableDecoderState.length = input.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        decodedChars[TableDecoderState.index] = (char) (lookupTable[input[TableDecoderState.length - 1 - TableDecoderState.index] - shift] - offset);
                        TableDecoderState.index++;
                    }
                } else {
                    decodedChars = new char[TableDecoderState.length = indices.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        decodedChars[TableDecoderState.index] = (char) (lookupTable[indices[TableDecoderState.length - 1 - TableDecoderState.index] - shift] - offset);
                        TableDecoderState.index++;
                    }
                }

                return new String(decodedChars);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
