/*
 * Detects an installed app by package name through the PackageManager of the SDK context. It
 * contributes no handlers and no classes, so getVersion is its only signal.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

// Checks that an app package is installed; its version is the package's version name.
final class PackagePresenceTask extends BaseFunctionRegistry {
    private final String packageName;

    PackagePresenceTask(String packageName) {
        super(packageName);
        this.packageName = packageName;
    }

    @Override
    public final String getVersion() {
        try {
            PackageInfo info = Manager.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            // Null means the package is not installed. An installed package with no version name
            // gives an empty string instead, so the two cases stay distinct.
            return null;
        }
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
