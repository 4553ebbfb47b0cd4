/*
 * Handles a retry click on the news screen. If no load is running, it swaps the no-network view
 * for the loading view and asks for the first page again. ZoneNewsLoadCallback later clears
 * refreshing.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 游戏资讯Activity重试按钮监听器。
 */
class ZoneNewsRetryListener implements View.OnClickListener {
    /**
     * 新闻Activity。
     */
    final ZoneNewsActivity activity;

    ZoneNewsRetryListener(ZoneNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.refreshing) {
            activity.refreshing = true;
            activity.noNetworkLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadFirstPage();
        }
    }
}
