package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

// Turns one element of a JSON array into a string (JsonUtils.toList).
final class JsonElementToString {
    final String convert(Object element) {
        return element == null || element == JSONObject.NULL ? null : element.toString();
    }
}
