package com.ironsource.adqualitysdk.sdk.bridge;

// Describes an SDK the app may hold: its main class, its package and class names, and a registry
// that checks for it.
public abstract class SdkProbe {
    public abstract BaseFunctionRegistry createCheck();

    public abstract String getPackageName();

    public abstract String getClassName();

    public abstract Class getSdkClass();
}
