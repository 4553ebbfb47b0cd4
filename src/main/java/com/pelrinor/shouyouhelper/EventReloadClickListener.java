/*
 * Retries the first-page load after a failure. When no refresh is in progress, it sets
 * isRefreshing, swaps the no-network view for the loading view and calls loadFirstPage;
 * EventListCallback clears the flag again.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 活动列表 — 加载失败后重新加载按钮
 * <p>
 * 点击后切换到加载状态并重新加载第一页数据
 */
class EventReloadClickListener implements View.OnClickListener {

    final EventCenterActivity activity;

    EventReloadClickListener(EventCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isRefreshing) {
            activity.isRefreshing = true;
            activity.noNetworkView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadFirstPage();
        }
    }

}
