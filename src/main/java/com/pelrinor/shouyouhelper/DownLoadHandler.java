/*
 * Handler for DownLoadService messages. Every what value, 0 or any other, takes no action of its
 * own and passes on to Handler.handleMessage.
 */
package com.pelrinor.shouyouhelper;

import android.os.Handler;
import android.os.Message;

/**
 * 下载服务Handler。
 *
 */
class DownLoadHandler extends Handler {
    /**
     * 服务。
     */
    final DownLoadService service;

    DownLoadHandler(DownLoadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
