package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.concurrent.ConcurrentHashMap;

// The constant pool of a check: equal literal values share one instance.
public final class EnvLookup {
    private final ConcurrentHashMap<Object, Object> pool = new ConcurrentHashMap<>();

    public final Object lookup(Object key) {
        if (key == null) {
            return null;
        }
        Object pooled = pool.putIfAbsent(key, key);
        return pooled != null ? pooled : key;
    }
}
