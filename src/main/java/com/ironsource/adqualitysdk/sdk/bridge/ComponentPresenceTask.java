/*
 * Decides support by asking the PackageManager for the host app's own package info, with its
 * activities, services, receivers and providers. Each of those lists is scanned for a component
 * whose name equals the class name. There is no version, no class to load and no handlers, so
 * isSupported is the only result this task gives.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

// Checks that the app's manifest declares a component (activity, service, receiver or provider)
// of the given class.
final class ComponentPresenceTask extends BaseFunctionRegistry {
    private final String className;

    ComponentPresenceTask(String className) {
        super(className);
        this.className = className;
    }

    @Override
    public final String getVersion() {
        return null;
    }

    @Override
    public final boolean isSupported() {
        Context context = Manager.getInstance().getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
            // A list is null when the manifest declares no component of that kind, hence the skip.
            // The match is an exact string compare against the component's fully qualified class
            // name.
            for (ComponentInfo[] components : new ComponentInfo[][]{info.activities, info.services, info.receivers, info.providers}) {
                if (components == null) {
                    continue;
                }
                for (ComponentInfo component : components) {
                    if (className.equals(component.name)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the component counts as absent.
            return false;
        }
        return false;
    }

    @Override
    final Class findClass(String name) {
        return null;
    }

    @Override
    final Map<String, FunctionHandler> getHandlers() {
        return new HashMap<>();
    }
}
