package com.ironsource.adqualitysdk.sdk.bridge;

// The last touch-down: a code (5000 for a touch-down, -1 before any), its raw screen position and the
// wall-clock time it came.
public final class TouchState implements DeviceInfo {
    private final long code;
    private final long x;
    private final long y;
    private final long time;

    public TouchState(long code, long x, long y, long time) {
        this.code = code;
        this.x = x;
        this.y = y;
        this.time = time;
    }

    @Override
    public final long getModel() {
        return code;
    }

    @Override
    public final long getOsVersion() {
        return x;
    }

    @Override
    public final long getLocale() {
        return y;
    }

    @Override
    public final long getElapsedTime() {
        return time;
    }
}
