/*
 * Starts a first-page reload on a swipe refresh unless a load is already running. refreshing stays
 * true until ZoneNewsLoadCallback clears it.
 */
package com.pelrinor.shouyouhelper;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 新闻资讯Activity刷新监听器。
 */
class ZoneNewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 新闻Activity。
     */
    final ZoneNewsActivity activity;

    ZoneNewsRefreshListener(ZoneNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.refreshing) {
            activity.refreshing = true;
            activity.loadFirstPage();
        }
    }
}
