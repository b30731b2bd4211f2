package com.ironsource.adqualitysdk.sdk.bridge;

// An int-coded device value of the user-data builder.
public final class DeviceInfo2 {
    private final int value;

    private DeviceInfo2(int value) {
        this.value = value;
    }

    public static DeviceInfo2 fromValue(int value) {
        return new DeviceInfo2(value);
    }

    public final int getValue() {
        return value;
    }
}
