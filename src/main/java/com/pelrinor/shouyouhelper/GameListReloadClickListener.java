/*
 * Retries loading after a failure. Unless a load is already running, it sets loading, hides the
 * no-network view, shows the loading view and calls refresh.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 加载失败后重试按钮点击监听
 */
class GameListReloadClickListener implements View.OnClickListener {

    final GameListActivity activity;

    GameListReloadClickListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loading) {
            activity.loading = true;
            activity.noNetworkView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.refresh();
        }
    }

}
