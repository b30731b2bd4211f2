package com.ironsource.adqualitysdk.sdk.bridge;

// The last input record as the SDK-info functions read it (TouchState). The getter names are those of
// the callers; each gives one value of the record, in the order TouchState takes them:
// getModel() the first, getOsVersion() the second (x), getLocale() the third (y), getElapsedTime()
// the last (the time of the touch in ms, -1 before any).
public interface DeviceInfo {
    long getModel();

    long getOsVersion();

    long getLocale();

    long getElapsedTime();
}
