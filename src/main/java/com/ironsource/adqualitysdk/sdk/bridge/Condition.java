package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Condition {

    // Key used by the string decoder below
    private static long cipherKey = -7782036705588370133L;

    private Executable executable;

    private String name;
    private String[] keys;

    public Condition(String tag, String jsName, JSONObject obj) {
        name = KeyNormalizer.normalize(jsName);
        List<String> keysAsList = JsonUtils.toList(obj.optJSONArray(decode("", ImageFormat.getBitsPerPixel(0) + 24734).intern()), new JsonElementToString());

        keys = new String[keysAsList.size()];
        keysAsList.toArray(keys);

        try {
            List<Token> tokens = Tokenizer.tokenize(tag, jsName, obj.optString(decode("", 13633 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern()));
            ExpressionEvaluator parser = new ExpressionEvaluator(tag, jsName);
            executable = parser.compile(tokens);
        } catch (Throwable ex) {
            ScriptLog.log(tag, decode("", 30781 - (ViewConfiguration.getScrollBarSize() >> 8)).intern() + name, ex);
        }
    }

    public final String getName() {
        return name;
    }

    public final Value execute(Callback callback, CheckOptions opts, List<Object> params) {

        Map<String, Object> bindings = bindParameters(opts, params, Arrays.asList(keys));

        Callback cb = new Callback(bindings, callback.getState());
        if (executable != null) {
            Value result = executable.execute(cb, opts);
            return result;
        } else {
            ScriptLog.log(opts.getName(), decode("", 58417 - View.MeasureSpec.getSize(0)).intern() + name + decode("", 28817 - Color.alpha(0)).intern(), null);
            return null;
        }
    }

    private Map<String, Object> bindParameters(CheckOptions options,
                                               List<Object> params,
                                               List<String> argMatcher) {
        if (params.size() != argMatcher.size()) {
            ScriptLog.log(options.getName(), name + decode("", ExpandableListView.getPackedPositionGroup(0L) + 14243).intern() + argMatcher.size() + decode("", (ViewConfiguration.getPressedStateDuration() >> 16) + 3637).intern() + params.size(), null);
            return null;
        }
        Map<String, Object> bindings = new HashMap<String, Object>();
        for (int i = 0; i < params.size(); i++) {
            bindings.put(argMatcher.get(i), params.get(i));
        }
        return bindings;
    }

    // Decodes an obfuscated string literal
    private static String decode(String encoded, int multiplier) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (XorDecodeState.lock) {
            XorDecodeState.multiplier = multiplier;
            char[] result = new char[encodedChars.length];
            XorDecodeState.index = 0;
            while (XorDecodeState.index < encodedChars.length) {
                result[XorDecodeState.index] = (char) (int) (encodedChars[XorDecodeState.index] ^ XorDecodeState.index * XorDecodeState.multiplier ^ cipherKey);
                XorDecodeState.index++;
            }
            decoded = new String(result);
        }
        return decoded;
    }
}
