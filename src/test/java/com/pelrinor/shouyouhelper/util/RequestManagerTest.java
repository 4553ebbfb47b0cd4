/*
 * Robolectric tests that send a real request through RequestManager to a local ContentServer, plus
 * a round trip through ProtocolCodec. Before each test a fresh server starts and the JVM's
 * http.proxyHost/http.proxyPort point at its port, so HTTP clients that honour these properties
 * reach it; tearDown stops the server and clears both properties. The InfoList subclass records
 * which callback fired, and on which thread, in shared fields that await polls while it drains the
 * main looper.
 */
package com.pelrinor.shouyouhelper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private ContentServer server;
    /**
     * Holds the InfoListResult or the Exception from whichever callback ran; null means no
     * callback yet, which is what await waits on.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<Object>();
    private Thread callbackThread;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** 一边推进主线程一边等回调 */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run only when Robolectric idles it, so without
            // this step the loop would wait the full 10 s and then fail.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no callback", outcome.get());
    }

    private void send(ApiRequest<?> request) throws InterruptedException {
        RequestManager.getInstance(RuntimeEnvironment.getApplication()).add(request);
        await();
    }

    private class InfoList extends ApiRequest<InfoListResult> {
        InfoList(InfoListRequest request) {
            super(request);
        }

        @Override
        public void onSuccess(InfoListResult response) {
            callbackThread = Thread.currentThread();
            outcome.set(response);
        }

        @Override
        public void onError(Exception e) {
            callbackThread = Thread.currentThread();
            outcome.set(e);
        }
    }

    @Test
    public void requestCallsBackOnMainThread() throws Exception {
        send(new InfoList(new InfoListRequest()));
        assertTrue(outcome.get() instanceof InfoListResult);
        // Passes only if onSuccess was delivered through the main looper, not on a worker thread.
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }

    @Test
    public void codecRoundTripsChinese() {
        String json = "{\"msg\":\"已是最新版本 &+#%\"}";
        String encoded = ProtocolCodec.encode(json);
        // The encoded text may hold only letters, digits, _ and -, so it can go into a query
        // string unescaped, even though the input has &, +, # and %.
        assertTrue(encoded.matches("[A-Za-z0-9_-]+"));
        // The leading space and trailing CRLF check that decode tolerates whitespace around the
        // encoded text.
        assertEquals(json, ProtocolCodec.decode(" " + encoded + "\r\n"));
    }
}
