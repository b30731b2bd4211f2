package com.ironsource.adqualitysdk.sdk.bridge;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object expression node evaluator
 */
public final class ObjectExpression extends ExpressionNode {

    private static int counter = 0;
    private static int sequence = 1;
    private static char[] encoded = new char[]{};

    private Map<String, ExpressionNode> entries;

    public ObjectExpression(Map<String, ExpressionNode> map, ExpressionConfig config) {
        super(config);
        entries = new HashMap<>();
        for (String key : map.keySet()) {
            entries.put(KeyNormalizer.normalize(key), map.get(key));
        }
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions options) {
        int i = 2 % 2;
        JSONObject result = IronSourceNetworkBridge.jsonObjectInit();
        Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            int next = counter + 9;
            sequence = next % 128;
            JSONException error;
            failed: {
                if (next % 2 != 0) {
                    String key = iterator.next();
                    Value value = entries.get(key).resolve(callback, options);
                    try {
                        result.put(key, value.getValue());
                        continue;
                    } catch (JSONException e) {
                        error = e;
                    }
                } else {
                    String key = iterator.next();
                    Value value = entries.get(key).resolve(callback, options);
                    try {
                        result.put(key, value.getValue());
                    } catch (JSONException e) {
                        error = e;
                        break failed;
                    }
                    ((ObjectExpression) null).superHashCode();
                    throw null;
                }
            }
            ScriptLog.log(options.getName(), getKey("", true, new int[0]).intern() + getDescription(), error);
        }
        Value value2 = new Value(result);
        counter = (sequence + 35) % 128;
        int parity = counter % 2;
        return value2;
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        StringBuilder sb = new StringBuilder();
        sb.append(getKey("", true, new int[0]).intern());
        Iterator<String> iterator = entries.keySet().iterator();
        boolean first = true;
        while (iterator.hasNext()) {
            sequence = (counter + 63) % 128;
            int parity = sequence % 2;
            String key = iterator.next();
            if (!first) {
                counter = (sequence + 105) % 128;
                sb.append(getKey("\0\0", true, new int[0]).intern());
            }
            sb.append(getKey("", true, new int[0]).intern());
            sb.append(key);
            sb.append(getKey("\0\0\0\0", false, new int[0]).intern());
            sb.append(entries.get(key));
            first = false;
        }
        return sb.append(getKey("", false, new int[0]).intern()).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        int i = 2 % 2;
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ObjectExpression that = (ObjectExpression) obj;
            if (this.entries != null) {
                return this.entries.equals(that.entries);
            }
            if (that.entries == null) {
                sequence = (counter + 37) % 128;
                int parity = sequence % 2;
                return true;
            }
            sequence = (counter + 73) % 128;
            int parity = sequence % 2;
            return false;
        }
        counter = (sequence + 9) % 128;
        int parity = counter % 2;
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 2 % 2;
        if (this.entries != null) {
            sequence = (counter + 3) % 128;
            int parity = sequence % 2;
            int hashCode = this.entries.hashCode();
            counter = (sequence + 41) % 128;
            int endParity = counter % 2;
            return hashCode;
        }
        return 0;
    }

    // Decodes an obfuscated string literal from the encoded table using the given parameters
    private static String getKey(String str, boolean reverse, int[] params) {
        try {
            byte[] bits = str != null ? str.getBytes("ISO-8859-1") : null;
            String decoded;
            synchronized (ArrayDecodeState.lock) {
                int start = params[0];
                int len = params[1];
                int a = params[2];
                int s = params[3];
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
                if (reverse) {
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
                        chars[ArrayDecodeState.position] = (char) (chars[ArrayDecodeState.position] - params[2]);
                        ArrayDecodeState.position++;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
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
