package com.pelrinor.shouyouhelper.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.pelrinor.shouyouhelper.net.ApiRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 请求队列：在工作线程上 GET 请求地址，结果回到主线程交给请求对象。
 */
public class RequestManager {

    private static RequestManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // 守护线程，不阻止进程退出
            Thread thread = new Thread(r, "RequestManager");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RequestManager(Context context) {
        this.context = context;
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    public void add(final ApiRequest<?> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(request, fetch(request.getUrl()), null);
                } catch (Exception e) {
                    deliver(request, null, e);
                }
            }
        });
    }

    private void deliver(final ApiRequest<?> request, final String body, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    request.onError(error);
                    return;
                }
                // 解码或解析出错算作失败；onSuccess 内部抛出的异常照常抛出，不再回调 onError
                try {
                    if (!JsonParser.parseString(ProtocolCodec.decode(body)).isJsonObject()) {
                        throw new JsonParseException("not a json object");
                    }
                } catch (RuntimeException e) {
                    request.onError(e);
                    return;
                }
                try {
                    request.onResponse(body);
                } catch (JsonParseException e) {
                    request.onError(e);
                }
            }
        });
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
