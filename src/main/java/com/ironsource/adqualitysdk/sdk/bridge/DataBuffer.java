package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.concurrent.CopyOnWriteArrayList;

// A list that scripts fill, safe to share between the threads the checks run on.
public final class DataBuffer extends CopyOnWriteArrayList<Object> {
}
