package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders in this package: a lock and the loop variables they use.
// The encoded inputs are gone from the code, and no decoder is written here.
final class DecodeState2 {
    static final Object lock = new Object();
    static final Object LOCK = lock;
    static int index;
    static int position;
    static int offset;
    static int temp;

    private DecodeState2() {
    }

    // The key-block step that comes before the callers' XOR loop. Its algorithm is not in the code:
    // the buffer is handed back as it is (every input in the code is empty).
    static char[] transform(long key, char[] chars, int seed) {
        return chars;
    }

    static char[] prepare(long key, char[] chars, int seed) {
        return transform(key, chars, seed);
    }
}
