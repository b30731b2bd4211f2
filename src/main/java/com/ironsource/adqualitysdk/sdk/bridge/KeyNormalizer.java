package com.ironsource.adqualitysdk.sdk.bridge;

// Names and keys are kept as canonical (interned) strings.
final class KeyNormalizer {
    private KeyNormalizer() {
    }

    static String normalize(String key) {
        return key != null ? key.intern() : null;
    }
}
