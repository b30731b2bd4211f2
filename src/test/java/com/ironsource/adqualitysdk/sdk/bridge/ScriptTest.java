/*
 * Tests the check script language run through TestChecks: variables, arithmetic, strings, object
 * and list literals, loops with break, continue and return, list functions that call back into
 * script, and a check that keeps working after scripts fail.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    @After
    public void stop() {
        Manager.getInstance().stop();
    }

    @Test
    public void evaluatesScripts() throws Exception {
        // 2 + a * 1 gives 3, so * binds tighter than +. Single and double quotes both make strings
        // that join to ab.
        assertEquals(Arrays.asList(1, 3, "ab"), TestChecks.run("var a = 1, b; b = [a, 2 + a * 1, 'a' + \"b\"]; return b;"));
        assertEquals(true, TestChecks.run("var o = {k: [5, 6], 'x y': 2}; return o['k'][1] == 6 && o['x y'] == 2 && (1 < 2);"));
        // i runs 1 to 4 and adds to s, giving 1+2+3+4 = 10. At i = 5, break leaves before the
        // addition.
        assertEquals(10, TestChecks.run("var i = 0, s = 0; while (true) { i = i + 1; if (i > 4) break; s = s + i; } return s;"));
        // !'x' is false, and false || null yields false here rather than null.
        assertEquals(false, TestChecks.run("return !'x' || null;"));
        // c.n reads back the 5 just assigned to n.
        assertEquals(5, TestChecks.run("n = 5; return c.n;"));
    }

    @Test
    public void mapsAndFiltersAListWithAScriptFunction() throws Exception {
        TestChecks.start(new JSONObject(),
                "map", "n = 0; return ListFunctions.mapList([1, 2, 3], step);",
                "filter", "n = 0; return ListFunctions.filterList(['a', 'b', 'c'], step);",
                "step", "n = n + 1; return n % 2 * 10;");
        // step returns 10, 0, 10 on successive calls through the shared counter n. filter keeps
        // the items where step returned 10, which are a and c.
        assertEquals(Arrays.asList(10, 0, 10), TestChecks.fire("map"));
        assertEquals(Arrays.asList("a", "c"), TestChecks.fire("filter"));
    }

    @Test
    public void loopsReturnFromInsideAndSkipWithContinue() throws Exception {
        // Only odd i add to s: s is 1 after i = 1 and 4 after i = 3. At i = 5 the return gives 4 ×
        // 100 = 400, so -1 is never reached.
        assertEquals(400, TestChecks.run("var i = 0, s = 0; while (i < 9) { i = i + 1; if (i % 2 == 0) continue;"
                + " if (i == 5) return s * 100; s = s + i; } return -1;"));
        // 7 / 2 of two integers gives 3, while a double operand gives 3.5. Strings compare by
        // text, so 'ab' < 'b'.
        assertEquals(Arrays.asList(3, 3.5, true), TestChecks.run("return [7 / 2, 7 / 2.0, 'ab' < 'b'];"));
    }

    @Test
    public void badScriptsAreReportedAndTheCheckGoesOn() throws Exception {
        TestChecks.start(new JSONObject(), "unparsed", "return (1;", "broken", "missing();", "args", "return 3;");
        // Parse errors and runtime errors both leave a null result instead of throwing out of
        // fire.
        assertNull(TestChecks.fire("unparsed"));
        assertNull(TestChecks.fire("broken"));
        // the parameter names of a function are hidden, so one called with arguments runs unbound
        assertEquals(3, TestChecks.fire("args", 1, 2));
    }
}
