package com.pelrinor.shouyouhelper;

class EventCenterRefreshListener implements android.support.v4r20.widget.j {
    final EventCenterActivity activity;

    EventCenterRefreshListener(EventCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (!activity.isRefreshing) {
            activity.isRefreshing = true;
            activity.loadFirstPage();
        }
    }

}
