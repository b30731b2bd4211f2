/*
 * Checks what the probe and registry classes that a script can name report: version strings,
 * support and ready flags, the SDK classes the probes return, and that the checks the probes
 * create are not supported. One script gathers all nine answers into a list, so a single ordered
 * comparison covers them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;

import com.amazon.device.ads.DTBAdRequest;
import com.applovin.sdk.AppLovinSdk;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest {
    @After
    public void stop() {
        Manager.getInstance().stop();
    }

    @Test
    public void probesAndRegistriesAnswerThroughTheStandIns() throws Exception {
        TestChecks.start(new JSONObject(),
                "sdks", "return [MaioAdapter.getVersion(), TapjoyPlacementBridge.getVersion(), InMobiTypeResolver.getVersion(),"
                        + " MaioAdapter.isSupported(), StubAdapter.isReady(), AppLovinProbe.getSdkClass(), AmazonDtbProbe.getSdkClass(),"
                        + " AppLovinProbe.createCheck().isSupported(), AmazonDtbProbe.createCheck().isSupported()];");
        // The list follows the script's order: three version strings, two true flags, two SDK
        // classes, and two false isSupported results.
        assertEquals(Arrays.asList("stand-in", "stand-in", "stand-in", true, true, AppLovinSdk.class, DTBAdRequest.class, false, false),
                TestChecks.fire("sdks"));
    }
}
