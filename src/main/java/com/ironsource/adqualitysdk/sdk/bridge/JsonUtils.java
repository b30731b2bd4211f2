/*
 * Static helpers that move values between org.json types and the Java values that scripts see.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonUtils {
    private JsonUtils() {
    }

    static List<String> toList(JSONArray array, JsonElementToString converter) {
        // A null array gives an empty list. Each element goes through the converter, so a JSON
        // null becomes a null entry and keeps its position.
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(converter.convert(array.opt(i)));
            }
        }
        return list;
    }

    // A JSON object for scripts: a copy of a single JSON object, or the given values under their
    // positions ("0", "1", ...).
    static JSONObject normalize(Object... values) {
        JSONObject result = new JSONObject();
        try {
            if (values.length == 1 && values[0] instanceof JSONObject) {
                JSONObject source = (JSONObject) values[0];
                // The top-level keys are copied one by one, so adding keys to the result leaves
                // the source unchanged, though nested values are the same objects.
                for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                    String key = it.next();
                    result.put(key, source.opt(key));
                }
            } else {
                for (int i = 0; i < values.length; i++) {
                    // JSONObject.wrap converts maps, collections and arrays into JSON types, so
                    // normalize('a', 2) gives {'0':'a','1':2}.
                    result.put(String.valueOf(i), JSONObject.wrap(values[i]));
                }
            }
        } catch (JSONException e) {
            // On failure the partly filled object is returned rather than an exception.
            ScriptLog.log(JsonUtils.class.getSimpleName(), "cannot copy into JSON", e);
        }
        return result;
    }
}
