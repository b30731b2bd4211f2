/*
 * Reports a class as supported only when the class named at construction can be loaded through
 * ReflectUtil.forName; it gives no version and no handlers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

// Checks that a class can be loaded.
final class ClassPresenceTask extends BaseFunctionRegistry {
    private final String className;

    ClassPresenceTask(String className) {
        super(className);
        this.className = className;
    }

    @Override
    public final String getVersion() {
        return null;
    }

    @Override
    public final boolean isSupported() {
        return findClass(className) != null;
    }

    @Override
    final Class findClass(String name) {
        // Only the name given at construction is looked up; any other name returns null without a
        // load attempt.
        return name.equals(className) ? ReflectUtil.forName(name, false) : null;
    }

    @Override
    final Map<String, FunctionHandler> getHandlers() {
        return new HashMap<>();
    }
}
