package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

// The key/value store of the ad-response cache (kept in shared preferences), used on its own
// worker thread (getHandler()).
public final class CacheStore {
    private static Handler handler;
    private final SharedPreferences preferences;

    public CacheStore(Context context) {
        preferences = context.getSharedPreferences("adquality_cache", Context.MODE_PRIVATE);
    }

    static synchronized Handler getHandler() {
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("adquality-cache");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    // Counts the keys a pattern matches: a trailing * matches any rest.
    final int count(String pattern) {
        int count = 0;
        for (String key : preferences.getAll().keySet()) {
            if (pattern.endsWith("*") ? key.startsWith(pattern.substring(0, pattern.length() - 1)) : key.equals(pattern)) {
                count++;
            }
        }
        return count;
    }

    // Up to max entries whose keys start with the prefix, in key order.
    final Map<String, String> load(String prefix, int max) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : new TreeMap<>(preferences.getAll()).entrySet()) {
            if (result.size() >= max) {
                break;
            }
            if (entry.getKey().startsWith(prefix)) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    final void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    final void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
