package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders in this package: a lock and the loop variables they use.
// The encoded inputs are gone from the code, and no decoder is written here.
final class BlockDecodeState {
    static final Object lock = new Object();
    static int index;
    static int left;
    static int right;

    private BlockDecodeState() {
    }

    // The key schedule and round function of the block decoders are not in the code. The callers only
    // reach them for a non-empty block table, and every table in the code is empty.
    static void prepareKeys(int[] keys) {
    }

    static int roundFunction(int half) {
        return half;
    }
}
