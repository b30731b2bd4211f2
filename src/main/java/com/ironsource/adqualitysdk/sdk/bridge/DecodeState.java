package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders in this package: a lock and the loop variables they use.
// The encoded inputs are gone from the code, and no decoder is written here.
final class DecodeState {
    static final Object lock = new Object();
    static int index;
    static int position;
    static int pos;
    static char current;
    static char nextChar;
    static char temp;
    static char temp1;

    private DecodeState() {
    }

    // Same key-block step as DecodeState2.transform.
    static char[] prepare(long key, char[] chars, int seed) {
        return DecodeState2.transform(key, chars, seed);
    }
}
