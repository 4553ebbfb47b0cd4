/*
 * Handles a retry click on the wallpaper screen. When no load is running, it hides the no-network
 * view, shows the loading view and asks for the first page.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

/**
 * 壁纸专区Activity重试监听器。
 */
class ZoneShowtimeRetryListener implements View.OnClickListener {
    /**
     * 壁纸Activity。
     */
    final ZoneShowtimeActivity activity;

    ZoneShowtimeRetryListener(ZoneShowtimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // loading is the in-flight flag. ZoneShowtimeLoadCallback clears it.
        if (!activity.loading) {
            activity.loading = true;
            activity.noNetworkLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadFirstPage();
        }
    }
}
