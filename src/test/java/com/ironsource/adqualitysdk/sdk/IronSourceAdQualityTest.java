/*
 * Tests the public initialize entry point through the Manager singleton that it starts. One test
 * gives it a check c whose script must already have run when initialize returns, and then checks
 * the loader. The other passes enabled false and expects the manager to stay stopped. Because
 * Manager is process-wide, the After hook stops it so that no test inherits another's state.
 */
package com.ironsource.adqualitysdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.bridge.Manager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdQualityTest {
    @After
    public void stop() {
        Manager.getInstance().stop();
    }

    @Test
    public void initializeStartsTheSdkInTheApp() throws Exception {
        // Sync maps the start event to the init function, whose script sets the started field that
        // is asserted below. Targets lists the package prefix android.app.
        JSONObject check = new JSONObject()
                .put("functions", new JSONObject().put("init", new JSONObject().put("", "started = true;")))
                .put("sync", new JSONObject().put("start", "init"))
                .put("targets", new JSONArray().put("android.app."));
        IronSourceAdQuality.initialize(RuntimeEnvironment.getApplication(),
                new JSONObject().put("checks", new JSONObject().put("c", check)));

        Manager manager = Manager.getInstance();
        assertFalse(manager.isStopped());
        assertEquals(true, manager.getCheck("c").getField("started"));
        assertNotNull(manager.getAdDataLoader());
        // the lifecycle reporter of the targets is registered; the names of its events are hidden,
        // so the first activity event stops there
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(Activity.class).create());
    }

    @Test
    public void disabledSettingsLeaveTheSdkStopped() throws Exception {
        IronSourceAdQuality.initialize(RuntimeEnvironment.getApplication(), new JSONObject().put("enabled", false));
        assertTrue(Manager.getInstance().isStopped());
    }
}
