/*
 * Handles a retry click on the strategy screen. Unless a category load is running, it swaps the
 * no-network view for the loading view and requests the categories again. ZoneStrategyLoadCallback
 * clears pendingCategories.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 游戏专区攻略重试监听器。
 */
class ZoneStrategyRetryListener implements View.OnClickListener {
    /**
     * 游戏攻略Activity。
     */
    final ZoneStrategyActivity activity;

    ZoneStrategyRetryListener(ZoneStrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.pendingCategories) {
            activity.pendingCategories = true;
            activity.noNetworkLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadCategories();
        }
    }
}
