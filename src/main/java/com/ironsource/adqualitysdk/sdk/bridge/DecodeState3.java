package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders in this package: a lock and the loop variables they use.
// The encoded inputs are gone from the code, and no decoder is written here.
final class DecodeState3 {
    static final Object lock = new Object();
    static final Object LOCK = lock;
    static int index;
    static int position;
    static int counter;
    static int count;
    static int key;
    static int xorKey;
    static char current;
    static char previous;

    private DecodeState3() {
    }
}
