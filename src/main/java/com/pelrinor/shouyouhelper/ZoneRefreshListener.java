/*
 * Reloads the first zone page on pull-to-refresh, using the refreshing flag to ignore pulls while
 * a reload runs.
 */
package com.pelrinor.shouyouhelper;

class ZoneRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	final ZoneEventActivity activity;

	ZoneRefreshListener(ZoneEventActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		if (!activity.refreshing) {
			activity.refreshing = true;
			activity.loadFirstPage();
		}
	}
}
