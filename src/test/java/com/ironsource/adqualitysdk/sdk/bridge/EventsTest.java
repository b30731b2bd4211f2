/*
 * Tests how the Manager's event listener runs a check's sync, background and main maps for one
 * event, how resumed activities reach checks, and how the WebView bridge wraps a page's own
 * clients. drain queues a task on TaskExecutor and waits for it, then idles the main looper. As a
 * result, background work queued earlier and the main-thread posts it made have run before a test
 * asserts.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @After
    public void stop() {
        Manager.getInstance().stop();
    }

    static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CheckOptions start(JSONObject check) throws Exception {
        Manager.getInstance().start(RuntimeEnvironment.getApplication(),
                new JSONObject().put("checks", new JSONObject().put("c", check)));
        return Manager.getInstance().getCheck("c");
    }

    /**
     * Wraps script source in the object shape that entries of functions take.
     */
    static JSONObject function(String source) throws Exception {
        return new JSONObject().put("", source);
    }

    @Test
    public void anEventRunsItsSyncBackgroundAndMainPasses() throws Exception {
        // Each map binds event e to its own function. The string built up in order records which
        // pass ran when.
        CheckOptions check = start(new JSONObject()
                .put("functions", new JSONObject().put("now", function("order = 'now';"))
                        .put("later", function("order = order + ',later';")).put("ui", function("order = order + ',ui';")))
                .put("sync", new JSONObject().put("e", "now"))
                .put("background", new JSONObject().put("e", "later"))
                .put("main", new JSONObject().put("e", "ui")));
        Manager.getInstance().getEventListener().dispatch("e", new java.util.ArrayList<>());
        drain();
        // Sync sets now, background appends later, and main appends ui, giving now,later,ui. Any
        // other order of passes would change the string.
        assertEquals("now,later,ui", check.getField("order"));
    }

    @Test
    public void eachResumedActivityReachesTheChecks() throws Exception {
        // The function bound to ACTIVITY_EVENT records whether SdkInfoFunctions knew a current
        // activity while the event ran.
        CheckOptions check = start(new JSONObject()
                .put("functions", new JSONObject().put("seen", function("resumed = SdkInfoFunctions.getCurrentActivity() != null;")))
                .put("background", new JSONObject().put(CheckOptions.ACTIVITY_EVENT, "seen")));
        // setup drives create, start and resume, so a resumed activity exists before drain.
        Robolectric.buildActivity(Activity.class).setup();
        drain();
        assertEquals(true, check.getField("resumed"));
    }

    @Test
    public void thePagesOwnClientsGetTheirCallbacksBeforeTheHiddenEventNamesStopTheReport() throws Exception {
        start(new JSONObject());
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        StringBuilder seen = new StringBuilder();
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                seen.append("finished ");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                seen.append("httpError ");
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                seen.append(title);
            }
        });
        // The bridge builds a client and a chrome client for the given WebView. Each one is
        // expected to pass its callbacks on to the clients the page set above.
        WebViewClient client = ViewEventBridge.getWebViewClient(Arrays.<Object>asList(web));
        WebChromeClient chrome = ViewEventBridge.getWebChromeClient(Arrays.<Object>asList(web));
        // The page's onPageFinished still records finished although this call throws, so the
        // callback is passed on before the throw.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> client.onPageFinished(web, "about:blank"));
        client.onReceivedHttpError(web, null, null);
        chrome.onReceivedTitle(web, "title");
        // The three recorded callbacks appear in call order, and the title callback contributes
        // its text.
        assertEquals("finished httpError title", seen.toString());
    }
}
