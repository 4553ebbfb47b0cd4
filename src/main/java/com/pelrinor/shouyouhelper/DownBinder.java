/*
 * Gives bound clients the DownIntentService instance itself, so they can call its methods directly
 * through getService.
 */
package com.pelrinor.shouyouhelper;

import android.os.Binder;

//客户端与服务连接中介
public class DownBinder extends Binder {
    final DownIntentService service;

    /**
     * 构造方法。
     * @param service 服务。
     */
    public DownBinder(DownIntentService service){
         this.service = service;
    }

    /**
     * 获取服务。
     */
    public DownIntentService getService(){
        return service;
    }
}
