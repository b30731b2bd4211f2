/*
 * Tests how ReflectUtil looks up methods and constructors from boxed argument lists, and checks
 * its class, package and array helpers, using the small Target class. The boxed argument types
 * differ from the declared parameter types, so each lookup shows which conversions the matcher
 * accepts and which it rejects.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilTest {
    public static class Target {
        public Target() {
        }

        public Target(long start, String name) {
        }

        public String take(long value, double ratio) {
            return value + "/" + ratio;
        }

        public static String make(short value) {
            return "s" + value;
        }
    }

    @Test
    public void findsMethodsAndConstructorsForBoxedArguments() throws Exception {
        // An Integer and a Float match take(long, double). invoke widens the same values, giving
        // 3/0.5.
        Method take = ReflectUtil.findMethod(new Target(), "take", Arrays.asList(3, 0.5f));
        assertEquals("3/0.5", take.invoke(new Target(), 3, 0.5f));
        // A second lookup with the same argument types returns the identical Method object.
        assertSame(take, ReflectUtil.findMethod(new Target(), "take", Arrays.asList(4, 1.5f)));
        // A Byte matches the static make(short). The lookup here starts from the Class rather than
        // an instance.
        assertEquals("s2", ReflectUtil.findMethod(Target.class, "make", Arrays.asList((byte) 2)).invoke(null, (byte) 2));
        // When the target is a Class, methods of java.lang.Class such as getName are found as
        // well.
        assertEquals("getName", ReflectUtil.findMethod(Target.class, "getName", Collections.emptyList()).getName());
        // A String cannot become a long, so no method matches and the lookup returns null.
        assertNull(ReflectUtil.findMethod(new Target(), "take", Arrays.asList("3", 0.5)));

        assertTrue(ReflectUtil.newInstance2(Target.class, Arrays.asList(7, "n")) instanceof Target);
        assertSame(String.class, ReflectUtil.forName("java.lang.String", true));
        assertNull(ReflectUtil.forName("no.such.Type", false));
        assertTrue(ReflectUtil.isInPackages(Target.class, Arrays.asList("java.", "com.ironsource.")));
        // Target declares take and make; adding take once more gives 3, so the arrays are joined
        // without removing duplicates.
        assertEquals(3, ReflectUtil.concatMethods(Target.class.getDeclaredMethods(), new Method[]{take}).length);
    }
}
