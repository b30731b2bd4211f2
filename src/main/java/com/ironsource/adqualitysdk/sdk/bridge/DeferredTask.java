package com.ironsource.adqualitysdk.sdk.bridge;

// A later pass of an event, run by CheckOptions on the background or the main thread.
abstract class DeferredTask implements Runnable {
}
