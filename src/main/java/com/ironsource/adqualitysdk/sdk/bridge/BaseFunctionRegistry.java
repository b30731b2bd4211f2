package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.Map;

// What the bridge knows of one ad network's SDK: its version, its classes by name, and handler
// functions over its objects that scripts call by name.
public abstract class BaseFunctionRegistry {
    public interface FunctionHandler {
        Object invoke(List<Object> args, CallContext context);
    }

    private final String name;
    private Map<String, FunctionHandler> handlers;

    public BaseFunctionRegistry(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public abstract String getVersion();

    // The network's SDK is there when its version can be read.
    public boolean isSupported() {
        try {
            return getVersion() != null;
        } catch (LinkageError missing) {
            return false;
        }
    }

    public boolean isReady() {
        return isSupported();
    }

    public final Class getSdkClass(String className) {
        return findClass(className);
    }

    final synchronized boolean hasFunction(String function) {
        if (handlers == null) {
            handlers = getHandlers();
        }
        return handlers.containsKey(function);
    }

    final Object call(String function, List<Object> args, CallContext context) {
        if (!hasFunction(function)) {
            throw new IllegalArgumentException(name + " has no function " + function);
        }
        return handlers.get(function).invoke(args, context);
    }

    abstract Class findClass(String className);

    abstract Map<String, FunctionHandler> getHandlers();
}
