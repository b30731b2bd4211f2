/*
 * Singleton that owns the named objects scripts can reach and the running checks. start loads the
 * settings, builds the AdDataLoader and one CheckOptions per object under 'checks', then registers
 * activity tracking, attaches touch tracking and starts each check. stop detaches touch tracking,
 * unregisters activity tracking, stops each check, then clears the checks and the loader. Methods
 * that touch this state are synchronized on the instance, and loops go over the copy from
 * getChecks instead of the live map.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// The SDK core: starts the checks of the settings, the activity tracking and touch tracking, and the
// ad-response cache; offers scripts the function libraries, the ad-network registries and probes, the
// cache and the other checks by name.
public final class Manager {
    private static final Manager INSTANCE = new Manager();

    /**
     * Filled once in the constructor and never changed afterwards, so lookup reads it without
     * copying.
     */
    private final Map<String, Object> environment = new HashMap<>();
    /**
     * Insertion order is kept, so checks start, stop and receive events in the order of the
     * settings.
     */
    private final Map<String, CheckOptions> checks = new LinkedHashMap<>();
    private final EventListener eventListener = new EventListener() {
        @Override
        public void dispatch(String name, List<Object> values) {
            // getChecks gives a snapshot, so checks added or removed during dispatch do not
            // disturb this loop.
            for (CheckOptions check : getChecks()) {
                check.getEventSink().dispatch(name, values);
            }
        }
    };
    private Application application;
    private AdDataLoader adDataLoader;
    /**
     * Volatile so that isStopped can be read without the lock. The Manager starts out stopped.
     */
    private volatile boolean stopped = true;

    private Manager() {
        environment.put("ContextFunctions", new ContextFunctions());
        environment.put("ListFunctions", new ListFunctions());
        environment.put("SdkInfoFunctions", new SdkInfoFunctions());
        environment.put("ViewEventBridge", new ViewEventBridge());
        environment.put("ReflectUtil", ReflectUtil.class);
        environment.put("HttpJsonClient", HttpJsonClient.class);
        environment.put("MaioAdapter", new MaioAdapter("MaioAdapter"));
        environment.put("TapjoyPlacementBridge", new TapjoyPlacementBridge("TapjoyPlacementBridge"));
        environment.put("InMobiTypeResolver", new InMobiTypeResolver("InMobiTypeResolver"));
        environment.put("StubAdapter", new StubAdapter("StubAdapter"));
        environment.put("AmazonDtbProbe", new AmazonDtbProbe());
        environment.put("AppLovinProbe", new AppLovinProbe());
        environment.put("IronSourceAdQualityProbe", new IronSourceAdQualityProbe());
    }

    public static Manager getInstance() {
        return INSTANCE;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final EventListener getEventListener() {
        return eventListener;
    }

    // Starts with the given settings (see SettingsStore) unless they disable the SDK; a started
    // Manager is left as it is.
    public final synchronized void start(Application app, JSONObject settings) {
        // A second start while running is ignored, together with its settings.
        if (!stopped) {
            return;
        }
        SettingsStore.getInstance().load(settings);
        if (!SettingsStore.getInstance().isEnabled()) {
            // When the settings disable the SDK, stopped stays true, so a later start can try
            // again.
            return;
        }
        application = app;
        // The argument is replaced by SettingsStore's own JSON, so everything after this uses the
        // stored settings.
        settings = SettingsStore.getInstance().toJson();
        JSONObject cache = settings.optJSONObject("cache");
        // Without a 'cache' object the URL is empty and the prefix is 'ad_'; optString gives ''
        // for a missing url.
        adDataLoader = new AdDataLoader(cache != null ? cache.optString("url") : "",
                cache != null ? cache.optString("prefix", "ad_") : "ad_", new CacheStore(app));
        JSONObject checkJson = settings.optJSONObject("checks");
        if (checkJson != null) {
            for (Iterator<String> it = checkJson.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONObject check = checkJson.optJSONObject(name);
                // Entries that are not JSON objects are skipped.
                if (check != null) {
                    checks.put(name, new CheckOptions(name, check));
                }
            }
        }
        stopped = false;
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        TouchOverlayManager.getInstance().attach();
        for (CheckOptions check : getChecks()) {
            check.start(app);
        }
    }

    public final synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        TouchOverlayManager.getInstance().detach();
        // application is set here because stopped is false only after start has got past assigning
        // it.
        application.unregisterActivityLifecycleCallbacks(ActivityTracker.getInstance());
        for (CheckOptions check : getChecks()) {
            check.stop(application);
        }
        // Cleared so that the next start rebuilds the checks from its settings.
        checks.clear();
        adDataLoader = null;
    }

    public final Context getContext() {
        // Null until the first successful start.
        return application;
    }

    public final synchronized AdDataLoader getAdDataLoader() {
        return adDataLoader;
    }

    public final synchronized CheckOptions getCheck(String name) {
        return checks.get(name);
    }

    final synchronized Collection<CheckOptions> getChecks() {
        return new ArrayList<>(checks.values());
    }

    final synchronized Object lookup(String name) {
        // 'AdDataLoader' always gives the current loader, which is null after stop. After that,
        // the environment is searched before the checks, so an environment name hides a check of
        // the same name.
        if (name.equals("AdDataLoader")) {
            return adDataLoader;
        }
        Object found = environment.get(name);
        return found != null ? found : checks.get(name);
    }
}
