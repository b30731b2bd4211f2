package com.ironsource.adqualitysdk.sdk.bridge;

// A compiled statement. The Value it gives carries the control flags of the statement that ended it:
// enabled for return, marked for break, flagged for continue.
public abstract class Executable {
    public abstract Value execute(Callback callback, CheckOptions options);
}
