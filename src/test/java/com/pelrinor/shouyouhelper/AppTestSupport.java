package com.pelrinor.shouyouhelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrinor.shouyouhelper.util.ArticleCache;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubs.server.ContentServer;

/** What the tests share: the content-server stand-in, reached through the JVM proxy, and waiting for the app's requests. */
public final class AppTestSupport {

    private static ContentServer server;

    private AppTestSupport() {
    }

    public static synchronized ContentServer startServer() {
        if (server == null) {
            try {
                server = ContentServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
        return server;
    }

    /** Waits until ThisApplication's start-up prefetch has filled the cache and the shared state. */
    public static void waitForStartUpPrefetch(ThisApplication app) {
        waitUntil(() -> app.getGameTypeNames() != null && app.getDefaultZone() != null
                && ArticleCache.load(app, "banner") != null && ArticleCache.load(app, "game") != null
                && ArticleCache.load(app, "article") != null && ArticleCache.load(app, "hotword") != null);
    }

    /** Runs the main looper until the condition holds; the app's requests answer on the main thread. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
