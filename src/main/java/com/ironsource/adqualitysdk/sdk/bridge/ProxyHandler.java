/*
 * Invocation handler behind the proxies from ProxyFactory. Object's own methods are answered
 * locally by identity and are never reported. Every other call is dispatched through CheckOptions
 * first. When the delegate cannot take the call, a zero-like value of the return type is returned
 * instead.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Reports each call on a proxy to its check as the event "<name>.<method>" (arguments as the event's
// values), then hands the call on to the delegate. With addImplement the proxy also takes every
// interface of the delegate (ProxyFactory).
final class ProxyHandler implements InvocationHandler {
    private final ViewEventBridge owner;
    private final String name;
    private final boolean addImplement;
    private final CheckOptions options;
    Object delegate;

    ProxyHandler(ViewEventBridge owner, String name, boolean addImplement, CheckOptions options) {
        this.owner = owner;
        this.name = name;
        this.addImplement = addImplement;
        this.options = options;
    }

    final boolean addsImplements() {
        return addImplement;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Answered here so that equality and hashing of a proxy never reach the delegate. toString
        // falls to the default branch and gives the name followed by "@proxy".
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return name + "@proxy";
            }
        }
        // A no-argument method arrives with null args, which becomes an empty list. The copy keeps
        // the event's values apart from the args array.
        List<Object> values = args != null ? new ArrayList<>(Arrays.asList(args)) : new ArrayList<>();
        CheckOptions.dispatchEvent(options, name + "." + method.getName(), true, false, values);
        // Forwarded only when the delegate is an instance of the method's declaring type. A target
        // interface the delegate does not implement falls through to the default value.
        if (delegate != null && method.getDeclaringClass().isInstance(delegate)) {
            try {
                return method.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                // Unwrapping lets the caller see the delegate's own exception rather than the
                // reflection wrapper.
                throw e.getCause();
            }
        }
        return defaultValue(method.getReturnType());
    }

    /**
     * Returning null for a primitive return type makes the proxy call throw NullPointerException,
     * and a wrong box type throws ClassCastException. So each primitive gets its own boxed zero,
     * e.g. int gives Integer 0 and long gives Long 0L.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == void.class || !type.isPrimitive()) {
            return null;
        }
        return type == long.class ? (Object) 0L : type == double.class ? (Object) 0.0
                : type == float.class ? (Object) 0f : type == int.class ? (Object) 0
                : type == short.class ? (Object) (short) 0 : (Object) (byte) 0;
    }
}
