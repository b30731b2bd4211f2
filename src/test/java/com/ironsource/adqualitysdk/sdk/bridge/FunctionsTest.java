/*
 * Tests the helper classes that check scripts call: receiver registration, SDK and device
 * information, view and media listeners, page message callbacks, proxies and scheduled tasks. Each
 * test starts a check through TestChecks and puts Java objects into the check's callback map,
 * where scripts refer to them by name. It then fires events and reads fields or return values back
 * from the check. The After hook also idles the main looper, so posts left over after stopping run
 * before the next test.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
    @After
    public void stop() {
        Manager.getInstance().stop();
        // Runs main-thread posts made while stopping, so they cannot land in a later test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersReceiversForScripts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger received = new AtomicInteger();
        // The off script unregisters the same receiver twice and still goes on to return the
        // pair's second value. A repeated unregister therefore does not end the script.
        CheckOptions check = TestChecks.start(new JSONObject(),
                "on", "ContextFunctions.registerReceiver(app, receiver, filter);",
                "off", "ContextFunctions.unregisterReceiver(app, receiver); ContextFunctions.unregisterReceiver(app, receiver);"
                        + " return ContextFunctions.getPairSecond(pair);");
        check.getCallback().put("app", app);
        check.getCallback().put("receiver", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        });
        check.getCallback().put("filter", new IntentFilter("test.PING"));
        check.getCallback().put("pair", Pair.create(1, "two"));

        TestChecks.fire("on");
        // setPackage makes the broadcast explicit to this app, so the receiver registered at
        // runtime gets it.
        app.sendBroadcast(new Intent("test.PING").setPackage(app.getPackageName()));
        // Robolectric delivers broadcasts on the main looper, so the count only changes after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.get());

        assertEquals("two", TestChecks.fire("off"));
        app.sendBroadcast(new Intent("test.PING").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1, so after off the receiver no longer gets the broadcast.
        assertEquals(1, received.get());
    }

    @Test
    public void givesScriptsSdkAndDeviceInformation() throws Exception {
        // The settings carry config k = v and sampleRate 0.5. The script reads these back through
        // getSetting('k') and getDoubleValue, as the list below shows.
        CheckOptions check = TestChecks.start(new JSONObject().put("config", new JSONObject().put("k", "v")).put("sampleRate", 0.5),
                "info", "SdkInfoFunctions.putJsonValue('j', {a: 7});"
                        + " return [SdkInfoFunctions.getSdkVersion(), SdkInfoFunctions.getAdTypeName(2), SdkInfoFunctions.getSetting('k'),"
                        + " SdkInfoFunctions.getDoubleValue(), SdkInfoFunctions.isEnabled() && SdkInfoFunctions.isReady(),"
                        + " SdkInfoFunctions.getDeviceInfo()['2'] == SdkInfoFunctions.getElapsedTime(), SdkInfoFunctions.getJsonData()['j']['a']];",
                "send", "SdkInfoFunctions.dispatchEvent('got', [1]);",
                "got", "seen = true;");
        // The list in order holds the SDK version, getAdTypeName(2) giving interstitial, v, 0.5,
        // the enabled-and-ready flag, the device-info entry 2 matching the elapsed time, and 7
        // read back from the JSON stored by putJsonValue.
        assertEquals(Arrays.asList(IronSourceAdQuality.getSDKVersion(), "interstitial", "v", 0.5, true, true, 7), TestChecks.fire("info"));
        // dispatchEvent from a script goes through the same listener. TestChecks binds got on the
        // sync pass, so seen is already set when fire returns.
        TestChecks.fire("send");
        assertEquals(true, check.getField("seen"));
    }

    @Test
    public void viewAndMediaListenersRunScripts() throws Exception {
        final AtomicInteger ownClicks = new AtomicInteger();
        View view = new View(RuntimeEnvironment.getApplication());
        // This listener belongs to the view itself. The test expects it to keep running after the
        // script hooks the view.
        view.setOnClickListener(v -> ownClicks.incrementAndGet());
        MediaPlayer player = new MediaPlayer();
        CheckOptions check = TestChecks.start(new JSONObject(),
                "hook", "clicks = 0; ViewEventBridge.setViewListener(view, ViewEventBridge.createViewClickListener(clicked));"
                        + " ViewEventBridge.setCompletionListener(player, ViewEventBridge.createCompletionListener(done), true);",
                "clicked", "clicks = clicks + 1;",
                "done", "completed = true;");
        check.getCallback().put("view", view);
        check.getCallback().put("player", player);
        TestChecks.fire("hook");

        // One click must reach both the script's listener and the view's own listener.
        view.performClick();
        assertEquals(1, check.getField("clicks"));
        assertEquals(1, ownClicks.get());
        // Calls the completion listener the player now holds, which is the one built from the
        // script function done.
        shadowOf(player).invokeCompletionListener();
        assertEquals(true, check.getField("completed"));
    }

    @Test
    public void webPageMessagesReachRegisteredCallbacks() throws Exception {
        CheckOptions check = TestChecks.start(new JSONObject(),
                "hook", "messages = 0; cb = ViewEventBridge.buildCallback(onMessage); ViewEventBridge.registerCallback(cb);",
                "onMessage", "messages = messages + 1;",
                "unhook", "ViewEventBridge.unregisterCallback(cb);");
        // This is the object a page would call. Each message it receives goes to every callback
        // registered at that moment.
        WebViewInterface bridge = WebViewInterface.create(new WebView(RuntimeEnvironment.getApplication()), "page");
        TestChecks.fire("hook");
        bridge.postMessage("hello");
        assertEquals(1, check.getField("messages"));
        TestChecks.fire("unhook");
        // After unregisterCallback the same message no longer reaches onMessage, so the count
        // stays 1.
        bridge.postMessage("hello");
        assertEquals(1, check.getField("messages"));
    }

    @Test
    public void proxiesReportCallsAndHandThemOn() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        // Calling run on the proxy both fires the script event Runnable.run and runs the target,
        // as the two counters of 1 below show.
        CheckOptions check = TestChecks.start(new JSONObject(),
                "wrap", "proxied = 0; return ViewEventBridge.createClassProxy(Runnable, target);",
                "Runnable.run", "proxied = proxied + 1;",
                "check", "return ViewEventBridge.isProxy(p) && !ViewEventBridge.isProxy(target);");
        // Scripts refer to the interface by this name when asking for a proxy.
        check.getCallback().put("Runnable", Runnable.class);
        check.getCallback().put("target", (Runnable) runs::incrementAndGet);
        Runnable proxy = (Runnable) TestChecks.fire("wrap");
        proxy.run();
        assertEquals(1, runs.get());
        assertEquals(1, check.getField("proxied"));
        check.getCallback().put("p", proxy);
        // isProxy is true for the returned proxy and false for the plain lambda target.
        assertEquals(true, TestChecks.fire("check"));
    }

    @Test
    public void timedAndLoadingTasksRunScripts() throws Exception {
        CheckOptions check = TestChecks.start(new JSONObject(),
                "begin", "ticks = 0; loads = 0; t = ViewEventBridge.createDelayedTask(tick, [], true); t.start(100);"
                        + " ViewEventBridge.createLoadTask(load, [], true).start();",
                "tick", "ticks = ticks + 1;",
                "load", "loads = loads + 1; return loads < 3;",
                "end", "t.cancel();");
        TestChecks.fire("begin");
        // With a 100 ms period, 350 ms of main-looper time fits ticks at 100, 200 and 300, which
        // makes 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        TestChecks.fire("end");
        // end cancelled t, so a further 300 ms adds no tick and the count stays 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, check.getField("ticks"));
        // The load task does not run on the main looper, so the test polls for up to 50 × 100 ms
        // instead of idling. load returns loads < 3, so the task repeats after runs 1 and 2 and
        // stops after run 3.
        for (int i = 0; i < 50 && !Integer.valueOf(3).equals(check.getField("loads")); i++) {
            Thread.sleep(100);
        }
        assertEquals(3, check.getField("loads"));
    }

    @Test
    public void cancelledTasksStopAndRestartedOnesRunOneLoop() throws Exception {
        // on runs at 100 ms, and off then cancels p. The load task l is started, cancelled and
        // started again while TaskExecutor is held.
        CheckOptions check = TestChecks.start(new JSONObject(),
                "begin", "ons = 0; loads = 0; p = ViewEventBridge.createPairedTask(on, off, [], true); p.start(100);"
                        + " l = ViewEventBridge.createLoadTask(load, [], true); l.start(); l.cancel(); l.start();",
                "on", "ons = ons + 1;",
                "off", "p.cancel();",
                "load", "loads = loads + 1; return loads < 3;");
        // The gate holds the background thread so the load task's first run is still queued when it restarts.
        CountDownLatch gate = new CountDownLatch(1), drained = new CountDownLatch(1);
        TaskExecutor.execute(() -> { try { gate.await(); } catch (InterruptedException ignored) { } });
        TestChecks.fire("begin");
        gate.countDown();
        // The end function cancelled the paired task: it does not start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, check.getField("ons"));
        // The load task restarted before its first run ran one loop, not two.
        for (int i = 0; i < 50 && (Integer) check.getField("loads") < 3; i++) {
            Thread.sleep(100);
        }
        TaskExecutor.execute(drained::countDown); // after any run still queued
        drained.await();
        // A second loop would run load once more, reaching 4, so exactly 3 shows that only one
        // loop ran.
        assertEquals(3, check.getField("loads"));
    }
}
