package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders in this package: a lock and the loop variables they use.
// The encoded inputs are gone from the code, and no decoder is written here.
final class KeyedDecodeState {
    static final Object lock = new Object();
    static int position;
    static int offset;

    private KeyedDecodeState() {
    }

    // Same key-block step as DecodeState2.transform.
    static char[] transform(long key, char[] chars, int seed) {
        return DecodeState2.transform(key, chars, seed);
    }
}
