/*
 * Evaluates every argument left to right first. It then either runs a script function looked up in
 * the scope and the check, or resolves the target and hands the receiver, name and argument values
 * to call(). call() tries four routes in a fixed order and the first that applies wins, so a
 * command handler or library method shadows a reflected method of the same name. Reflective calls
 * go through invoke(), which unwraps exceptions thrown by the called method.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

// A call: f(args) runs the script function f; target.name(args) calls into Java:
// a command of a CommandHandler, a function of a library (BaseFunction: its parameters of type
// CallContext, CheckOptions, Callback and List get the check, the scope and the arguments), a method
// found by ReflectUtil (static ones on a Class), or a handler function of a registry.
public final class CallExpression extends ExpressionNode {
    private final ExpressionNode target;
    private final String name;
    private final List<ExpressionNode> arguments;

    public CallExpression(ExpressionNode target, String name, List<ExpressionNode> arguments, ExpressionConfig config) {
        super(config);
        this.target = target;
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public final Value evaluate(Callback callback, CheckOptions options) {
        List<Object> values = new ArrayList<>();
        for (ExpressionNode argument : arguments) {
            values.add(argument.resolve(callback, options).getValue());
        }
        if (target == null) {
            // Names bound in the scope (locals, then check state) win over the check's functions
            // and over what Manager offers.
            Object function = callback.has(name) ? callback.get(name) : options.lookup(name);
            if (!(function instanceof Condition)) {
                throw new IllegalStateException(name + " is not a function (" + getPosition() + ")");
            }
            Value result = ((Condition) function).execute(callback, options, values);
            // A function that returns nothing still yields a Value, holding null.
            return new Value(result != null ? result.getValue() : null);
        }
        Object receiver = target.resolve(callback, options).getValue();
        if (receiver == null) {
            throw new IllegalStateException("call of " + name + " on null (" + getPosition() + ")");
        }
        return new Value(call(receiver, name, values, callback, options));
    }

    static Object call(Object receiver, String name, List<Object> values, Callback callback, CheckOptions options) {
        if (receiver instanceof CommandHandler) {
            return ((CommandHandler) receiver).dispatch(name, values, options);
        }
        if (receiver instanceof BaseFunction) {
            Method method = libraryFunction(receiver.getClass(), name);
            if (method != null) {
                Class<?>[] types = method.getParameterTypes();
                Object[] bound = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Each parameter is filled by its type: List gets the argument values,
                    // Callback gets the scope, and anything else (CheckOptions or CallContext)
                    // gets the check, which implements both.
                    bound[i] = types[i] == List.class ? values : types[i] == Callback.class ? callback : options;
                }
                return invoke(method, receiver, bound);
            }
        }
        // Also reached for a library that has no bindable method of that name, so its other public
        // methods can still be called reflectively.
        Method method = ReflectUtil.findMethod(receiver, name, values);
        if (method != null) {
            return invoke(method, receiver, values.toArray());
        }
        // Registry handlers come last, after reflection finds no matching method on the registry
        // object itself.
        if (receiver instanceof BaseFunctionRegistry && ((BaseFunctionRegistry) receiver).hasFunction(name)) {
            return ((BaseFunctionRegistry) receiver).call(name, values, options);
        }
        throw new IllegalArgumentException("no function " + name + " on " + receiver.getClass().getName());
    }

    /**
     * Returns the first public method of that name, inherited ones included, whose parameters are
     * all bindable types; a method with no parameters qualifies. getMethods has no set order, so
     * overloads of one name may resolve either way.
     */
    private static Method libraryFunction(Class<?> library, String name) {
        for (Method method : library.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            boolean bindable = true;
            for (Class<?> type : method.getParameterTypes()) {
                bindable &= type == List.class || type == Callback.class || type == CheckOptions.class
                        || type == CallContext.class;
            }
            if (bindable) {
                return method;
            }
        }
        return null;
    }

    private static Object invoke(Method method, Object receiver, Object[] arguments) {
        try {
            return accessible(method).invoke(Modifier.isStatic(method.getModifiers()) ? null : receiver, arguments);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unchecked exceptions from the called method pass through unchanged; checked ones are
            // wrapped in IllegalStateException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // A public method of a class that is not public is called through the public type that declares it.
    private static Method accessible(Method method) {
        if (Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
            return method;
        }
        // Walks up the superclasses, checking each one and the interfaces it declares directly,
        // for a public type that has the same signature. If none exists, the original method is
        // returned and invoke may then fail with IllegalAccessException.
        for (Class<?> type = method.getDeclaringClass(); type != null; type = type.getSuperclass()) {
            List<Class<?>> candidates = new ArrayList<>();
            candidates.add(type);
            for (Class<?> face : type.getInterfaces()) {
                candidates.add(face);
            }
            for (Class<?> candidate : candidates) {
                if (!Modifier.isPublic(candidate.getModifiers())) {
                    continue;
                }
                try {
                    return candidate.getMethod(method.getName(), method.getParameterTypes());
                } catch (NoSuchMethodException ignored) {
                    // not declared by this type
                }
            }
        }
        return method;
    }

    @Override
    public final String toString() {
        return (target != null ? target + "." : "") + name + "(...)";
    }
}
