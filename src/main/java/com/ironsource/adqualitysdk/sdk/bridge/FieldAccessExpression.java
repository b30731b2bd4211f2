package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Field access expression node evaluator
 */
public final class FieldAccessExpression extends ExpressionNode {

    private static char[] encoded = new char[]{23};
    private static int counter = 0;
    private static int sequence = 1;
    private ExpressionNode target;
    private String fieldName;

    public FieldAccessExpression(ExpressionNode target, String fieldName, ExpressionConfig config) {
        super(config);
        this.target = target;
        this.fieldName = fieldName;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions options) {
        int i = 2 % 2;
        sequence = (counter + 43) % 128;
        int parity = sequence % 2;
        Object value = this.target.resolve(callback, options).getValue();
        if (value instanceof CheckOptions) {
            return new Value(((CheckOptions) value).getField(this.fieldName));
        }
        Value fieldValue;
        try {
            fieldValue = new Value(value.getClass().getDeclaredField(this.fieldName).get(value));
        } catch (Exception e) {
            return new Value(null);
        }
        counter = (sequence + 65) % 128;
        int endParity = counter % 2;
        return fieldValue;
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        String str = new StringBuilder().append(this.target.toString()).append(getKey("", true, new int[0]).intern()).append(this.fieldName).toString();
        counter = (sequence + 29) % 128;
        if (counter % 2 != 0) {
            ((FieldAccessExpression) null).superHashCode();
            throw null;
        }
        return str;
    }

    @Override
    public final boolean equals(Object obj) {
        int i = 2 % 2;
        if (this == obj) {
            counter = (sequence + 57) % 128;
            int parity = counter % 2;
            sequence = (counter + 3) % 128;
            if (sequence % 2 == 0) {
                int trap = 17 / 0;
            }
            return true;
        }
        if (obj != null) {
            sequence = (counter + 47) % 128;
            if (sequence % 2 == 0) {
                Class<?> ownClass = getClass();
                Class<?> otherClass = obj.getClass();
                int trap = 43 / 0;
                if (ownClass != otherClass) {
                    sequence = (counter + 59) % 128;
                    int parity = sequence % 2;
                    return false;
                }
            } else if (getClass() != obj.getClass()) {
                sequence = (counter + 59) % 128;
                int parity = sequence % 2;
                return false;
            }
            FieldAccessExpression that = (FieldAccessExpression) obj;
            if (this.target != null ? !this.target.equals(that.target) : that.target != null) {
                return false;
            }
            if (this.fieldName != null) {
                counter = (sequence + 3) % 128;
                int nameParity = counter % 2;
                if (nameParity != 0) {
                    this.fieldName.equals(that.fieldName);
                    throw null;
                }
                return this.fieldName.equals(that.fieldName);
            }
            return that.fieldName == null;
        }
        sequence = (counter + 59) % 128;
        int parity = sequence % 2;
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 2 % 2;
        counter = (sequence + 107) % 128;
        int parity = counter % 2;
        int result;
        if (this.target != null) {
            counter = (sequence + 119) % 128;
            if (counter % 2 != 0) {
                this.target.hashCode();
                ((FieldAccessExpression) null).superHashCode();
                throw null;
            }
            result = this.target.hashCode();
        } else {
            sequence = (counter + 83) % 128;
            int targetParity = sequence % 2;
            result = 0;
        }
        int shifted = result * 31;
        int nameHash = 0;
        if (this.fieldName != null) {
            sequence = (counter + 109) % 128;
            if (sequence % 2 == 0) {
                this.fieldName.hashCode();
                throw null;
            }
            nameHash = this.fieldName.hashCode();
        }
        return shifted + nameHash;
    }

    // Decodes an obfuscated string literal from the encoded table using the given parameters
    private static String getKey(String message, boolean log, int[] shift) {
        try {
            byte[] bits = message != null ? message.getBytes("ISO-8859-1") : null;
            String decode;
            synchronized (ArrayDecodeState.lock) {
                int start = shift[0];
                int len = shift[1];
                int a = shift[2];
                int s = shift[3];
                char[] chars = new char[len];
                System.arraycopy(encoded, start, chars, 0, len);
                if (bits != null) {
                    char[] unpacked = new char[len];
                    ArrayDecodeState.position = 0;
                    char previous = 0;
                    while (ArrayDecodeState.position < len) {
                        if (bits[ArrayDecodeState.position] == 1) {
                            unpacked[ArrayDecodeState.position] = (char) (((chars[ArrayDecodeState.position] << 1) + 1) - previous);
                        } else {
                            unpacked[ArrayDecodeState.position] = (char) ((chars[ArrayDecodeState.position] << 1) - previous);
                        }
                        previous = unpacked[ArrayDecodeState.position];
                        ArrayDecodeState.position++;
                    }
                    chars = unpacked;
                }
                if (s > 0) {
                    char[] copy = new char[len];
                    System.arraycopy(chars, 0, copy, 0, len);
                    System.arraycopy(copy, 0, chars, len - s, s);
                    System.arraycopy(copy, s, chars, 0, len - s);
                }
                if (log) {
                    char[] reversed = new char[len];
                    ArrayDecodeState.position = 0;
                    while (ArrayDecodeState.position < len) {
                        reversed[ArrayDecodeState.position] = chars[(len - ArrayDecodeState.position) - 1];
                        ArrayDecodeState.position++;
                    }
                    chars = reversed;
                }
                if (a > 0) {
                    ArrayDecodeState.position = 0;
                    while (ArrayDecodeState.position < len) {
                        chars[ArrayDecodeState.position] = (char) (chars[ArrayDecodeState.position] - shift[2]);
                        ArrayDecodeState.position++;
                    }
                }
                decode = new String(chars);
            }
            return decode;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
