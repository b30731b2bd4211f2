package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectUtil {
    private static char[] charTable;
    private static int stepCounter;
    private static Map<MethodKey, Method> methodCache;
    private static int turnCounter;

    static {
        turnCounter = 1;
        initCharTable();
        methodCache = new ConcurrentHashMap<>();
        int next = stepCounter + 23;
        turnCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public static Class forName(String className, boolean logFailure) {
        stepCounter = (turnCounter + 15) % 128;
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            if (logFailure) {
                ScriptLog.log(decodeString(null, true, new int[]{}).intern(),
                        new StringBuilder()
                        .append(decodeString("", true, new int[]{}).intern()).append(className)
                        .append(decodeString("", true, new int[]{}).intern())
                        .toString(), e);
                stepCounter = (turnCounter + 77) % 128;
            }
            return null;
        }
    }

    public static Object newInstanceWith(Class clazz, List<Object> args, Class... parameterTypes) throws Exception {
        int next = stepCounter + 63;
        turnCounter = next % 128;
        Constructor constructor = clazz.getConstructor(parameterTypes);
        Object[] argArray = args.toArray();
        Object newInstance;
        if (next % 2 == 0) {
            newInstance = constructor.newInstance(argArray);
            int fault = 31 / 0;
        } else {
            newInstance = constructor.newInstance(argArray);
        }
        return newInstance;
    }

    public static Object newInstance2(Class clazz, List<Object> argsObjects) throws Exception {
        turnCounter = (stepCounter + 109) % 128;
        Object newInstance = findConstructor(clazz, argsObjects).newInstance(argsObjects.toArray());
        int next = stepCounter + 81;
        turnCounter = next % 128;
        if (next % 2 == 0) {
            ((ReflectUtil) null).superHashCode();
            throw null;
        }
        return newInstance;
    }

    private static Constructor findConstructor(Class clazz, List<Object> argsObjects) {
        for (Constructor constructor : clazz.getConstructors()) {
            if (constructor.getParameterTypes().length == argsObjects.size() && constructorMatches(constructor, argsObjects)) {
                int next = turnCounter + 11;
                stepCounter = next % 128;
                if (next % 2 != 0) {
                    int fault = 46 / 0;
                }
                return constructor;
            }
            stepCounter = (turnCounter + 93) % 128;
        }
        return null;
    }

    public static Method findMethod(Object object, String methodName, List<Object> argsObjects) {
        MethodKey methodKey = new MethodKey(object, methodName, toClassList(argsObjects));
        Method method = methodCache.get(methodKey);
        if (method != null) {
            stepCounter = (turnCounter + 93) % 128;
            if (argsMatch(method.getParameterTypes(), argsObjects)) {
                int next = stepCounter + 75;
                turnCounter = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return method;
            }
            ScriptLog.log(decodeString(null, true, new int[]{}).intern(),
                    new StringBuilder()
                    .append(decodeString("", false, new int[]{}).intern()).append(methodKey).toString(), null);
        }
        Method scanMethods;
        if (object instanceof Class) {
            scanMethods = scanMethods((Class) object, methodName, argsObjects, true);
            if (scanMethods == null) {
                turnCounter = (stepCounter + 87) % 128;
                scanMethods = findInstanceMethod(Class.class, methodName, argsObjects);
            }
        } else {
            scanMethods = findInstanceMethod(object, methodName, argsObjects);
        }
        if (scanMethods != null) {
            int next = stepCounter + 53;
            turnCounter = next % 128;
            if (next % 2 == 0) {
                methodCache.put(methodKey, scanMethods);
                int fault = 65 / 0;
            } else {
                methodCache.put(methodKey, scanMethods);
            }
        }
        return scanMethods;
    }

    private static List<Class> toClassList(List<Object> argsObjects) {
        List<Class> arrayList = new ArrayList<>();
        for (Object obj : argsObjects) {
            turnCounter = (stepCounter + 63) % 128;
            if (obj != null) {
                int next = turnCounter + 31;
                stepCounter = next % 128;
                if (next % 2 != 0) {
                    arrayList.add(obj.getClass());
                    int fault = 62 / 0;
                    continue;
                }
                arrayList.add(obj.getClass());
                continue;
            }
            arrayList.add(Object.class);
        }
        return arrayList;
    }

    private static Method findInstanceMethod(Object object, String methodName, List<Object> argsObjects) {
        turnCounter = (stepCounter + 61) % 128;
        Method scanMethods = scanMethods(object.getClass(), methodName, argsObjects, false);
        int next = turnCounter + 113;
        stepCounter = next % 128;
        if (next % 2 != 0) {
            int fault = 98 / 0;
        }
        return scanMethods;
    }

    private static Method scanMethods(Class clazz, String methodName, List<Object> argsObjects, boolean findStatic) {
        Method[] methods = clazz.getMethods();
        int length = methods.length;
        turnCounter = (stepCounter + 35) % 128;
        for (int i = 0; i < length; i++) {
            Method method = methods[i];
            if (method.getName().equals(methodName) && method.getParameterTypes().length == argsObjects.size() && (Modifier.isStatic(method.getModifiers()) == findStatic)) {
                int next = turnCounter + 81;
                stepCounter = next % 128;
                if (next % 2 != 0) {
                    methodMatches(method, argsObjects);
                    throw null;
                }
                if (methodMatches(method, argsObjects)) {
                    int after = stepCounter + 89;
                    turnCounter = after % 128;
                    if (after % 2 == 0) {
                        throw null;
                    }
                    return method;
                }
            }
        }
        return null;
    }

    private static boolean methodMatches(Method method, List<Object> argsObjects) {
        turnCounter = (stepCounter + 69) % 128;
        boolean argsMatch = argsMatch(method.getParameterTypes(), argsObjects);
        stepCounter = (turnCounter + 17) % 128;
        return argsMatch;
    }

    private static boolean constructorMatches(Constructor constructor, List<Object> argsObjects) {
        int next = turnCounter + 111;
        stepCounter = next % 128;
        Class[] parameterTypes = constructor.getParameterTypes();
        boolean argsMatch;
        if (next % 2 != 0) {
            argsMatch = argsMatch(parameterTypes, argsObjects);
            int fault = 74 / 0;
        } else {
            argsMatch = argsMatch(parameterTypes, argsObjects);
        }
        stepCounter = (turnCounter + 69) % 128;
        return argsMatch;
    }

    private static boolean argsMatch(Class[] paramTypes, List<Object> argsObjects) {
        for (int i = 0; i < paramTypes.length; i++) {
            Object obj = argsObjects.get(i);
            if (obj == null && Object.class.isAssignableFrom(paramTypes[i])) {
                continue;
            }
            if (obj != null) {
                turnCounter = (stepCounter + 87) % 128;
                if (isAssignable(paramTypes[i], obj)) {
                    continue;
                }
            }
            int next = turnCounter + 93;
            stepCounter = next % 128;
            if (next % 2 != 0) {
                int fault = 61 / 0;
            }
            return false;
        }
        return true;
    }

    // Accepts boxed arguments for primitive parameters, including widening conversions.
    private static boolean isAssignable(Class paramType, Object object) {
        Class cls = object.getClass();
        if (paramType.isAssignableFrom(Byte.TYPE) && cls.isAssignableFrom(Byte.class)
                || paramType.isAssignableFrom(Short.TYPE) && cls.isAssignableFrom(Short.class)
                || paramType.isAssignableFrom(Short.TYPE) && cls.isAssignableFrom(Byte.class)) {
            return true;
        }
        if (paramType.isAssignableFrom(Integer.TYPE)) {
            int next = stepCounter + 103;
            turnCounter = next % 128;
            if (next % 2 == 0) {
                boolean matches = cls.isAssignableFrom(Integer.class);
                int fault = 1 / 0;
                if (matches) {
                    return true;
                }
            } else if (cls.isAssignableFrom(Integer.class)) {
                return true;
            }
        }
        if (paramType.isAssignableFrom(Integer.TYPE) && cls.isAssignableFrom(Short.class)) {
            return true;
        }
        if (paramType.isAssignableFrom(Integer.TYPE)) {
            turnCounter = (stepCounter + 99) % 128;
            if (cls.isAssignableFrom(Byte.class)) {
                return true;
            }
        }
        if (paramType.isAssignableFrom(Long.TYPE) && cls.isAssignableFrom(Long.class)
                || paramType.isAssignableFrom(Long.TYPE) && cls.isAssignableFrom(Integer.class)) {
            return true;
        }
        if (paramType.isAssignableFrom(Long.TYPE)) {
            turnCounter = (stepCounter + 105) % 128;
            if (cls.isAssignableFrom(Short.class)) {
                return true;
            }
        }
        if (paramType.isAssignableFrom(Long.TYPE) && cls.isAssignableFrom(Byte.class)
                || paramType.isAssignableFrom(Float.TYPE) && cls.isAssignableFrom(Float.class)
                || paramType.isAssignableFrom(Float.TYPE) && cls.isAssignableFrom(Long.class)) {
            return true;
        }
        if (paramType.isAssignableFrom(Float.TYPE)) {
            turnCounter = (stepCounter + 19) % 128;
            if (cls.isAssignableFrom(Integer.class)) {
                return true;
            }
        }
        if (paramType.isAssignableFrom(Float.TYPE) && cls.isAssignableFrom(Short.class)
                || paramType.isAssignableFrom(Float.TYPE) && cls.isAssignableFrom(Byte.class)
                || paramType.isAssignableFrom(Double.TYPE) && cls.isAssignableFrom(Double.class)
                || paramType.isAssignableFrom(Double.TYPE) && cls.isAssignableFrom(Float.class)
                || paramType.isAssignableFrom(Double.TYPE) && cls.isAssignableFrom(Long.class)) {
            return true;
        }
        if (paramType.isAssignableFrom(Double.TYPE)) {
            stepCounter = (turnCounter + 29) % 128;
            if (cls.isAssignableFrom(Integer.class)) {
                return true;
            }
        }
        if (paramType.isAssignableFrom(Double.TYPE) && cls.isAssignableFrom(Short.class)
                || paramType.isAssignableFrom(Double.TYPE) && cls.isAssignableFrom(Byte.class)
                || paramType.isAssignableFrom(Boolean.TYPE) && cls.isAssignableFrom(Boolean.class)) {
            return true;
        }
        return paramType != null && paramType.isAssignableFrom(cls);
    }

    public static Method findMethodByTypes(Object object, String methodName, List<Class> argsTypes) {
        turnCounter = (stepCounter + 19) % 128;
        NoSuchMethodException error;
        Class[] classArray = toClassArray(argsTypes);
        if (object instanceof Class) {
            turnCounter = (stepCounter + 81) % 128;
            try {
                return ((Class) object).getMethod(methodName, classArray);
            } catch (NoSuchMethodException ignored) {
                try {
                    return Class.class.getMethod(methodName, classArray);
                } catch (NoSuchMethodException e) {
                    error = e;
                }
            }
        } else {
            try {
                Method method = object.getClass().getMethod(methodName, classArray);
                turnCounter = (stepCounter + 121) % 128;
                return method;
            } catch (NoSuchMethodException e) {
                error = e;
            }
        }
        ScriptLog.log(decodeString(null, true, new int[]{}).intern(),
                new StringBuilder().append(decodeString("", false, new int[]{}).intern())
                .append(methodName)
                .append(decodeString("", true, new int[]{}).intern()).append(object).toString(), error);
        return null;
    }

    public static Field[] concatFields(Field[] first, Field[] second) {
        int next = stepCounter + 107;
        turnCounter = next % 128;
        Field[] fieldArr;
        if (next % 2 == 0) {
            int length = first.length;
            int length2 = second.length;
            fieldArr = new Field[length * length2];
            System.arraycopy(first, 1, fieldArr, 0, length);
            System.arraycopy(second, 0, fieldArr, length, length2);
        } else {
            int length = first.length;
            int length2 = second.length;
            fieldArr = new Field[length + length2];
            System.arraycopy(first, 0, fieldArr, 0, length);
            System.arraycopy(second, 0, fieldArr, length, length2);
        }
        int after = turnCounter + 11;
        stepCounter = after % 128;
        if (after % 2 != 0) {
            ((ReflectUtil) null).superHashCode();
            throw null;
        }
        return fieldArr;
    }

    public static Method[] concatMethods(Method[] first, Method[] second) {
        int next = stepCounter + 13;
        turnCounter = next % 128;
        Method[] methodArr;
        if (next % 2 == 0) {
            int length = first.length;
            int length2 = second.length;
            methodArr = new Method[length % length2];
            System.arraycopy(first, 1, methodArr, 1, length);
            System.arraycopy(second, 0, methodArr, length, length2);
        } else {
            int length = first.length;
            int length2 = second.length;
            methodArr = new Method[length + length2];
            System.arraycopy(first, 0, methodArr, 0, length);
            System.arraycopy(second, 0, methodArr, length, length2);
        }
        return methodArr;
    }

    private static Class[] toClassArray(List<Class> argsTypes) {
        stepCounter = (turnCounter + 31) % 128;
        Class[] clsArr = new Class[argsTypes.size()];
        for (int i = 0; i < argsTypes.size(); i++) {
            clsArr[i] = argsTypes.get(i);
        }
        int next = turnCounter + 91;
        stepCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return clsArr;
    }

    public static boolean isInPackages(Class cls, List<String> list) {
        if (cls != null) {
            if (list == null || list.isEmpty()) {
                return true;
            }
            for (String str : list) {
                turnCounter = (stepCounter + 61) % 128;
                if (str.equals("") && (cls.getPackage() == null || cls.getPackage().getName().equals(""))
                        || !str.equals("") && cls.getName().startsWith(str)) {
                    return true;
                }
                stepCounter = (turnCounter + 85) % 128;
            }
            if (!ReflectUtil.class.getName()
                    .startsWith(decodeString("", false, new int[]{}).intern())) {
                int next = turnCounter + 125;
                stepCounter = next % 128;
                if (next % 2 != 0) {
                    ReflectUtil.class.getPackage();
                    throw null;
                }
                return ReflectUtil.class.getPackage() == null && cls.getPackage() == null
                        || ReflectUtil.class.getPackage() != null && ReflectUtil.class.getPackage().equals(cls.getPackage());
            }
        }
        return false;
    }

    // Rebuilds an obfuscated string from the shared char table.
    private static String decodeString(String bits, boolean reverse, int[] params) {
        try {
            byte[] flags = bits != null ? bits.getBytes("") : null;
            String result;
            synchronized (DecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (flags != null) {
                    char[] unpacked = new char[length];
                    DecodeState.position = 0;
                    char previous = '\0';
                    while (DecodeState.position < length) {
                        if (flags[DecodeState.position] == 1) {
                            unpacked[DecodeState.position] = (char) ((chars[DecodeState.position] << 1) + 1 - previous);
                        } else {
                            unpacked[DecodeState.position] = (char) ((chars[DecodeState.position] << 1) - previous);
                        }
                        previous = unpacked[DecodeState.position];
                        DecodeState.position++;
                    }
                    chars = unpacked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int tail = length - rotation;
                    System.arraycopy(copy, 0, chars, tail, rotation);
                    System.arraycopy(copy, rotation, chars, 0, tail);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.position = 0;
                    while (DecodeState.position < length) {
                        reversed[DecodeState.position] = chars[length - DecodeState.position - 1];
                        DecodeState.position++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    DecodeState.position = 0;
                    while (DecodeState.position < length) {
                        chars[DecodeState.position] = (char) (chars[DecodeState.position] - params[2]);
                        DecodeState.position++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initCharTable() {
        charTable = new char[]{};
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final class MethodKey {
        private static int keyTurn = 1;
        private static int keyStep;
        private static long cipherKey = -5836549373449557188L;
        private Class targetClass;
        private String methodName;
        private List<Class> parameterTypes;

        public MethodKey(Object delegate, String methodName, List<Class> paramTypes) {
            if (delegate instanceof Class) {
                this.targetClass = (Class) delegate;
            } else {
                this.targetClass = delegate.getClass();
            }
            this.methodName = methodName;
            this.parameterTypes = paramTypes;
        }

        @Override
        public final boolean equals(Object obj) {
            keyStep = (keyTurn + 43) % 128;
            if (this == obj) {
                keyStep = (keyTurn + 91) % 128;
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                MethodKey methodKey = (MethodKey) obj;
                if (!this.targetClass.equals(methodKey.targetClass)) {
                    keyTurn = (keyStep + 85) % 128;
                    return false;
                }
                if (!this.methodName.equals(methodKey.methodName)) {
                    return false;
                }
                return this.parameterTypes.equals(methodKey.parameterTypes);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            int next = keyStep + 93;
            keyTurn = next % 128;
            int hashCode = next % 2 == 0 ? (this.targetClass.hashCode() - 38) / this.methodName.hashCode() * 94 >>> this.parameterTypes.hashCode()
                    : (this.targetClass.hashCode() * 31 + this.methodName.hashCode()) * 31 + this.parameterTypes.hashCode();
            int after = keyTurn + 33;
            keyStep = after % 128;
            if (after % 2 != 0) {
                ((MethodKey) null).superHashCode();
                throw null;
            }
            return hashCode;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder(decryptChars("",
                    Color.alpha(0)).intern());
            stringBuilder.append(decryptChars("",
                    TextUtils.indexOf("", '0', 0) + 1).intern()).append(this.targetClass);
            stringBuilder.append(decryptChars("",
                    -1 - TextUtils.indexOf("", '0')).intern()).append(this.methodName).append('\'');
            stringBuilder.append(decryptChars("",
                    ExpandableListView.getPackedPositionGroup(0L)).intern()).append(this.parameterTypes);
            String sb = stringBuilder.append('}').toString();
            keyTurn = (keyStep + 99) % 128;
            return sb;
        }

        private static String decryptChars(String str, int seed) {
            char[] chars = str != null ? str.toCharArray() : null;
            String result;
            synchronized (DecodeState2.lock) {
                char[] decoded = DecodeState2.transform(cipherKey, chars, seed);
                DecodeState2.position = 4;
                while (DecodeState2.position < decoded.length) {
                    DecodeState2.offset = DecodeState2.position - 4;
                    decoded[DecodeState2.position] = (char) (int) (decoded[DecodeState2.position] ^ decoded[DecodeState2.position % 4] ^ DecodeState2.offset * cipherKey);
                    DecodeState2.position++;
                }
                result = new String(decoded, 4, decoded.length - 4);
            }
            return result;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
