/*
 * Builds reflection proxies whose calls go to a ProxyHandler, and recognizes those proxies
 * afterwards.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

// Dynamic proxies of an interface over a delegate (see ProxyHandler).
final class ProxyFactory {
    private ProxyFactory() {
    }

    /**
     * The target interface comes first. With addsImplements, the interfaces of the delegate's
     * class and of every superclass are added, and the LinkedHashSet drops duplicates. The
     * delegate is stored in the handler's field, so each handler serves one delegate at a time.
     */
    static Object createProxy(Class target, Object delegate, ProxyHandler handler) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        interfaces.add(target);
        if (handler.addsImplements() && delegate != null) {
            for (Class<?> type = delegate.getClass(); type != null; type = type.getSuperclass()) {
                for (Class<?> face : type.getInterfaces()) {
                    interfaces.add(face);
                }
            }
        }
        handler.delegate = delegate;
        return Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), interfaces.toArray(new Class<?>[0]), handler);
    }

    /**
     * Only proxies backed by a ProxyHandler count; any other dynamic proxy gives false.
     */
    static boolean isProxy(Object object) {
        return object != null && Proxy.isProxyClass(object.getClass())
                && Proxy.getInvocationHandler(object) instanceof ProxyHandler;
    }
}
