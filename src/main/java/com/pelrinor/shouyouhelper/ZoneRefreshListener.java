package com.pelrinor.shouyouhelper;

class ZoneRefreshListener implements android.support.v4r20.widget.j {

	final ZoneEventActivity activity;

	ZoneRefreshListener(ZoneEventActivity activity) {
		this.activity = activity;
	}

	public void a() {
		if (!activity.refreshing) {
			activity.refreshing = true;
			activity.loadFirstPage();
		}
	}
}
