package com.ironsource.adqualitysdk.sdk.bridge;

// Shared state of the string decoders in this package: a lock and the loop variables they use.
// The encoded inputs are gone from the code, and no decoder is written here.
final class BlockCipher {
    static final Object LOCK = new Object();
    static int index;
    static int left;
    static int right;

    private BlockCipher() {
    }

    // Same scheme as BlockDecodeState.
    static void expandKey(int[] keys) {
        BlockDecodeState.prepareKeys(keys);
    }

    static int feistel(int half) {
        return BlockDecodeState.roundFunction(half);
    }
}
