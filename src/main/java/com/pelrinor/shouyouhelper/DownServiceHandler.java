/*
 * Passes each message's data Bundle to DownIntentService.handleTaskBundle, on the thread of this
 * handler's looper.
 */
package com.pelrinor.shouyouhelper;

import android.os.Handler;
import android.os.Message;

/**
 * 下载服务Handler。
 *
 */
class DownServiceHandler extends Handler {
    /**
     * 下载服务。
     */
    final DownIntentService service;

    DownServiceHandler(DownIntentService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.handleTaskBundle(msg.getData());
        super.handleMessage(msg);
    }
}
