/*
 * Waits on its own thread until the fragment stops loading, then picks the no-network view or the
 * normal refresh end. It posts that choice to the main looper, since both results change views.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.os.Handler;
import android.os.Looper;

class FinishLoadTask implements Runnable {

    final HomeFragment page;

    FinishLoadTask(HomeFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Wait until all pending requests have finished
        while (page.isLoading()) {
            try {
                // Polls every 100 ms; an interrupt is ignored and the wait goes on.
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
        }

        // The no-network view is shown only when all four blocks are empty or null; any one block
        // with data ends as a normal refresh.
        if (page.articles.isEmpty() && page.banners == null && page.games == null && page.jpArticles == null) {
            new Handler(Looper.getMainLooper()).post(new ShowNoNetworkTask(this));
        } else {
            new Handler(Looper.getMainLooper()).post(new RefreshDoneTask(this));
        }
    }
}
