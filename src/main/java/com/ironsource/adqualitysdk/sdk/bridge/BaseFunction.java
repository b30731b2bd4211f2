package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

// A library of functions that scripts call by name (see CallExpression), with the helpers that read
// their arguments.
public abstract class BaseFunction {
    // The argument at index as the given type (numbers are converted); null when there is none.
    @SuppressWarnings("unchecked")
    static <T> T getArg(List<Object> args, int index, Class<T> type) {
        if (index >= args.size()) {
            return null;
        }
        Object value = args.get(index);
        if (value instanceof Number && !type.isInstance(value)) {
            Number number = (Number) value;
            if (type == Integer.class) {
                return (T) Integer.valueOf(number.intValue());
            } else if (type == Long.class) {
                return (T) Long.valueOf(number.longValue());
            } else if (type == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            } else if (type == Float.class) {
                return (T) Float.valueOf(number.floatValue());
            }
        }
        return type.cast(value);
    }

    // The arguments from index on, as a list of their own.
    static List<Object> getArgList(List<Object> args, int from) {
        List<Object> rest = new ArrayList<>();
        for (int i = from; i < args.size(); i++) {
            rest.add(args.get(i));
        }
        return rest;
    }

    // The list given at index, as a list of its own (empty when there is none).
    static List<Object> getListArg(List<Object> args, int index) {
        List<Object> list = new ArrayList<>();
        List<?> given = getArg(args, index, List.class);
        if (given != null) {
            list.addAll(given);
        }
        return list;
    }

    static boolean isArg(List<Object> args, int index, Class<?> type) {
        return index < args.size() && type.isInstance(args.get(index));
    }
}
