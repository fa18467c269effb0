/*
 * Robolectric tests of the log collector's storage and upload. Each test calls init on the shared
 * singleton, records events, and then reads the pending queue straight from the "log_collector"
 * shared preferences, where the EVENT_LOG and ERROR_LOG keys hold JSON arrays of events. Uploads
 * go to a local endpoint: a stub backend, an endpoint that is down, or an in-test HttpServer that
 * holds back its reply so an upload overlaps with new records. Tests wait by polling the stored
 * queue with short sleeps.
 */
package com.bridelia.android_log_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubs.backend.BackendServer;

/**
 * Events are kept until the log endpoint accepts them; what the upload level leaves out is not
 * kept at all.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCollectorManagerTest {

    /**
     * Reads one queue key as the JSON array the collector stores; a missing key reads as an empty
     * array.
     */
    private static JSONArray stored(String key) throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("log_collector", Context.MODE_PRIVATE);
        return new JSONArray(prefs.getString(key, "[]"));
    }

    /** The stored event of that name (the app records its own events beside the test's), or null. */
    private static JSONObject event(String key, String name) throws Exception {
        JSONArray events = stored(key);
        for (int i = 0; i < events.length(); i++) {
            // An event's name is under "n", and the first match in stored order is returned.
            // getString throws if a stored event has no "n".
            if (name.equals(events.getJSONObject(i).getString("n"))) {
                return events.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void eventsAreUploadedWhenWifiComesBackAndThenDropped() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            LogCollectorManager logs = LogCollectorManager.sharedInstance();
            logs.init(RuntimeEnvironment.getApplication(), "com.lorravex.zl", "2.3.0",
                    "http://127.0.0.1:" + server.port(), 0L, "mjh-local-key");
            // A global event param set before recording shows up in the recorded event as its own
            // field, as the uid assertion below checks.
            logs.addEventsParams("uid", "u1");
            logs.recordInfo("share_info", Collections.singletonMap("desc", "share_images"));
            // The event is read right after recordInfo returns, so the test expects it to be in
            // storage by then.
            JSONObject event = event("EVENT_LOG", "share_info");
            assertEquals("share_info", event.getString("n"));
            // "l" holds the level; "arg" holds the map passed to recordInfo.
            assertEquals("info", event.getString("l"));
            assertEquals("u1", event.getString("uid"));
            assertEquals("share_images", event.getJSONObject("arg").getString("desc"));

            // Wi-Fi coming back flushes the waiting events
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Marks Wi-Fi as connected in the shadow ConnectivityManager, then sends the
            // connectivity broadcast so that a receiver registered for it sees the change.
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper delivers the broadcast. The loop below polls because the
            // event may leave storage only later.
            shadowOf(Looper.getMainLooper()).idle();
            // Polls up to 300 times at 10 ms, about 3 s in total, until the event has left
            // storage. A timeout shows up as the assertNull failing.
            for (int i = 0; i < 300 && event("EVENT_LOG", "share_info") != null; i++) {
                Thread.sleep(10);
            }
            assertNull(event("EVENT_LOG", "share_info"));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running
            // for later tests.
            server.stop();
        }
    }

    @Test
    public void eventsStayWhenTheEndpointIsDownAndDebugIsNotKept() throws Exception {
        LogCollectorManager logs = LogCollectorManager.sharedInstance();
        // With this endpoint down, as the test's name says, nothing that is stored can leave
        // storage.
        logs.init(RuntimeEnvironment.getApplication(), "com.lorravex.zl", "2.3.0", "http://127.0.0.1:9", 0L, "k");
        logs.recordDebug("REQUEST", true, null);
        logs.recordError("crash");
        // The sleep gives any background write or upload attempt 300 ms to run before storage is
        // checked.
        Thread.sleep(300);
        // The debug record must not reach storage at all, while the error is kept under its own
        // ERROR_LOG key with level "error".
        assertNull(event("EVENT_LOG", "REQUEST"));
        assertEquals("error", event("ERROR_LOG", "crash").getString("l"));
    }

    @Test
    public void crashIsKeptAsAnErrorAndHandedOn() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // Saves the current default handler so it can be restored at the end; the handler set next
        // captures whatever is passed on to it.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        // init runs after the capturing handler is in place. The test then expects the default
        // handler to be the collector's own, passing on to the captured one.
        LogCollectorManager.sharedInstance().init(RuntimeEnvironment.getApplication(), "com.lorravex.zl", "2.3.0",
                "http://127.0.0.1:9", 0L, "k");
        RuntimeException boom = new RuntimeException("boom");
        // Calls the default handler directly instead of throwing, so no thread dies. The crash
        // must be stored before this call returns, because it is read right afterwards.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        JSONObject crash = event("ERROR_LOG", "crash");
        assertEquals("crash", crash.getString("n"));
        // The stored error text must include the exception's message.
        assertTrue(crash.getJSONObject("arg").getString("error").contains("boom"));
        assertEquals(boom, handedOn[0]);
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    /** How often an event of that name came in the uploads' "logs" parameters. */
    private static int sent(List<String> forms, String name) throws Exception {
        // Each captured form body is split on "&". The logs field is URL-decoded into a JSON
        // array, and its events are counted by their "n". Events in several uploads add up.
        int n = 0;
        // The server's handler threads add to this list. A Collections.synchronizedList must be
        // locked by hand while it is iterated.
        synchronized (forms) {
            for (String form : forms) {
                for (String field : form.split("&")) {
                    if (field.startsWith("logs=")) {
                        // 5 is the length of "logs=", so only the field's value is decoded.
                        JSONArray logs = new JSONArray(URLDecoder.decode(field.substring(5), "UTF-8"));
                        for (int i = 0; i < logs.length(); i++) {
                            if (name.equals(logs.getJSONObject(i).optString("n"))) {
                                n++;
                            }
                        }
                    }
                }
            }
        }
        return n;
    }

    @Test
    public void eventsRecordedWhileAnUploadIsOutAreEachSentOnce() throws Exception {
        // The handler blocks the first upload on answer, so the test can record a second event
        // while that upload is still out. It then checks that each event was sent exactly once
        // across all uploads.
        final List<String> forms = Collections.synchronizedList(new ArrayList<String>());
        // received opens when the server has read the first body; answer releases the held reply.
        final CountDownLatch received = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/save", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                forms.add(body.toString("UTF-8"));
                received.countDown();
                // The handler waits at most 10 s, so a test that never counts down still ends.
                try {
                    // the first upload stays out until the test has recorded more events
                    answer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // A code of 0 is what this test treats as acceptance: after this reply it waits
                // for both events to leave storage.
                byte[] ok = "{\"code\":0,\"message\":\"ok\"}".getBytes("UTF-8");
                // The exact body length is declared before the body is written; the output stream
                // is closed to end the exchange.
                exchange.sendResponseHeaders(200, ok.length);
                OutputStream out = exchange.getResponseBody();
                out.write(ok);
                out.close();
            }
        });
        // A cached pool lets a second upload be handled while the first is still blocked in await.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            LogCollectorManager logs = LogCollectorManager.sharedInstance();
            logs.init(RuntimeEnvironment.getApplication(), "com.lorravex.zl", "2.3.0",
                    "http://127.0.0.1:" + server.getAddress().getPort(), 0L, "k");
            logs.recordInfo("order_paid", true);
            // order_failed is recorded only after the first body has arrived, so it cannot be in
            // that first upload.
            assertTrue(received.await(10, TimeUnit.SECONDS));
            logs.recordError("order_failed");
            // Releasing the reply lets the first upload finish. order_failed must then go out in a
            // later upload, and order_paid must not go out again with it.
            answer.countDown();
            // Polls up to 500 times at 10 ms, about 5 s in total, until both events have left
            // storage.
            for (int i = 0; i < 500 && (event("EVENT_LOG", "order_paid") != null
                    || event("ERROR_LOG", "order_failed") != null); i++) {
                Thread.sleep(10);
            }
            // Requiring exactly one for each event catches both a resent order_paid and an
            // order_failed that was never sent.
            assertEquals(1, sent(forms, "order_paid"));
            assertEquals(1, sent(forms, "order_failed"));
        } finally {
            // Counted down again in finally so a handler still waiting is released before the
            // server stops. Counting down a latch already at zero has no effect.
            answer.countDown();
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
