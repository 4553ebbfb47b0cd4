package com.pelrinor.shouyouhelper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrinor.shouyouhelper.model.AppItem;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.request.SearchRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private ContentServer server;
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
    public void requestReachesServerAndCallsBackOnMainThread() throws Exception {
        InfoListRequest request = new InfoListRequest().setType(3);
        request.setGame(27);
        send(new InfoList(request));
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
        ArrayList<GameInfo> list = ArticleParser.parse((InfoListResult) outcome.get());
        assertEquals(2, list.size());
        GameInfo first = list.get(0);
        assertEquals(1201, first.getId());
        assertTrue(first.isImageSet());
        assertEquals("http://news.portal.example/uploads/show/1201_1.jpg", first.getUrl());
        assertTrue(System.currentTimeMillis() - first.getSize() < 24 * 3600 * 1000L);
    }

    @Test
    public void unreachableServerEndsInError() throws Exception {
        server.stop();
        send(new InfoList(new InfoListRequest()));
        assertTrue(outcome.get() instanceof Exception);
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }

    @Test
    public void codecRoundTripsChinese() {
        String json = "{\"msg\":\"已是最新版本 &+#%\"}";
        String encoded = ProtocolCodec.encode(json);
        assertTrue(encoded.matches("[A-Za-z0-9_-]+"));
        assertEquals(json, ProtocolCodec.decode(" " + encoded + "\r\n"));
    }

    @Test
    public void gameSearchMapsToAppItems() throws Exception {
        send(new ApiRequest<ArticleListResult>(new SearchRequest().setKeyword("西游")) {
            @Override
            public void onSuccess(ArticleListResult response) {
                outcome.set(response);
            }

            @Override
            public void onError(Exception e) {
                outcome.set(e);
            }
        });
        ArrayList<AppItem> games = ArticleParser.parse((ArticleListResult) outcome.get());
        assertEquals(3, games.size());
        assertEquals("梦幻西游手游", games.get(0).getTitle());
        assertEquals("http://zone.example/data/apps/ca/38/2015060410150456/410_410.png",
                games.get(0).getVersion());
    }
}
