/*
 * Tests AdDataLoader's storage through a running Manager: counting keys by prefix, removing a
 * saved response, and refresh and fetchResults, which here end without storing or returning items.
 * Loader calls answer through callbacks, so settle lets the cache thread finish and then runs the
 * main looper before the values are read. It also checks that HttpJsonClient throws before any
 * request reaches a local server.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    @After
    public void stop() {
        Manager.getInstance().stop();
    }

    // Waits for the cache thread, then delivers what it posted to the main thread.
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A Handler runs its posts in order, so when this countdown fires, all work posted to the
        // cache thread before it has finished.
        CacheStore.getHandler().post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Callbacks that the cache thread posted to the main looper only run when it is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The count starts at -1, so a callback that never ran shows up as -1 rather than as a real
     * count.
     */
    static int count(AdDataLoader loader) throws InterruptedException {
        final int[] count = {-1};
        loader.fetchCount(n -> count[0] = n);
        settle();
        return count[0];
    }

    @Test
    public void cachesCountsAndRemovesAdResponses() throws Exception {
        // Only keys with the ad_ prefix count. Of ad_1, ad_2 and other, two match, so the first
        // count is 2.
        TestChecks.start(new JSONObject().put("cache", new JSONObject().put("prefix", "ad_")));
        AdDataLoader loader = Manager.getInstance().getAdDataLoader();
        loader.store.put("ad_1", "{}");
        loader.store.put("ad_2", "{}");
        loader.store.put("other", "{}");
        assertEquals(2, count(loader));

        // A response with id 1 takes the count from 2 to 1, so exactly one prefixed entry is
        // removed.
        loader.saveResponse(new AdResponse(new JSONObject(), "1"));
        assertEquals(1, count(loader));

        // refresh (which stores) stops at its hidden count key; the task fails and nothing is stored
        final AtomicInteger stored = new AtomicInteger();
        loader.refresh(new AdResponse(new JSONObject().put("ad", 1)), new CallbackTask() {
            @Override
            public void execute() {
                stored.incrementAndGet();
            }
        });
        assertEquals(1, count(loader));
        assertEquals(0, stored.get());

        // results are read under hidden JSON keys, so every cached item is skipped
        final List<?>[] results = {null};
        loader.fetchResults(10, list -> results[0] = list);
        settle();
        // results[0] stays null unless the callback ran, so calling size here also proves the
        // callback was delivered.
        assertEquals(0, results[0].size());
    }

    @Test
    public void httpClientStopsAtItsHiddenMethodNameBeforeAnyRequest() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/report";
            assertThrows(StringIndexOutOfBoundsException.class, () -> HttpJsonClient.post(new JSONObject().put("a", 1), url));
            assertThrows(StringIndexOutOfBoundsException.class, () -> HttpJsonClient.get(url));
            // The handler counts every request, so zero shows that both calls threw before
            // connecting.
            assertEquals(0, requests.get());
            assertNull(HttpJsonClient.extractBody(null));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }
}
