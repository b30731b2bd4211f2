package com.ironsource.adqualitysdk.sdk.bridge;

// The value a literal's text stands for, or the given default when there is no text.
final class Values {
    private Values() {
    }

    static Object get(String text, String dflt) {
        return text != null ? text : dflt;
    }
}
