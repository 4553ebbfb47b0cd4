/*
 * Background worker that clears the app's cache directory through CacheUtil. It then posts
 * CacheClearDoneRunnable to the main looper for the text change and resets cacheClearing, so the
 * row accepts clicks again.
 */
package com.pelrinor.shouyouhelper;

import android.os.Handler;

import com.pelrinor.shouyouhelper.util.CacheUtil;

/**
 * 清除缓存数据线程
 */
class CacheClearTask implements Runnable {

    final CacheClearListener listener;

    CacheClearTask(CacheClearListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 清除缓存
        CacheUtil.clear(listener.activity.getCacheDir());
        // 主线程切换任务
        new Handler(listener.activity.getMainLooper()).post(new CacheClearDoneRunnable(this));
        // 设置点击事件可点击
        listener.activity.cacheClearing = false;
    }
}
