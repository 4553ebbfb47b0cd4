/*
 * Runs off the main thread, polling owner.isLoading() every 100 ms until the articles,
 * top-articles and names loads have all cleared their flags, then turns the owner's refresh
 * indicator off through a handler on the main looper.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.os.Handler;
import android.os.Looper;

class RefreshStopRunnable implements Runnable {
    final ZoneItemFragment owner;

    RefreshStopRunnable(ZoneItemFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        // wait until all requests are done, then hide the refresh indicator
        while(this.owner.isLoading()) {
            try {
                // An interrupt is swallowed, so polling simply continues.
                Thread.sleep(100L);
            } catch (InterruptedException ignored) {
                ;
            }
        }

        // 视图只能在主线程改
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                owner.refreshLayout.setRefreshing(false);
            }
        });
    }
}
