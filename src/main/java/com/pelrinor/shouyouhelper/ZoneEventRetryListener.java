/*
 * Retry button for ZoneEventActivity. Unless a refresh is already running, it sets refreshing,
 * swaps the no-network view for the loading view and loads the first page again.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

class ZoneEventRetryListener implements View.OnClickListener {

	final ZoneEventActivity activity;

	ZoneEventRetryListener(ZoneEventActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.refreshing) {
			activity.refreshing = true;
			activity.noNetworkLayout.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadFirstPage();
		}
	}
}
