package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders in this package: a lock and the loop variables they use.
// The encoded inputs are gone from the code, and no decoder is written here.
final class StringDecodeState {
    static final Object lock = new Object();
    static int index;
    static int key;
    static int step;

    private StringDecodeState() {
    }
}
