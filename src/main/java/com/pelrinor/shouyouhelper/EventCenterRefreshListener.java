/*
 * Reloads the event center's first page on a pull to refresh. isRefreshing is set first, so pulls
 * made while it is still true do nothing.
 */
package com.pelrinor.shouyouhelper;

class EventCenterRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final EventCenterActivity activity;

    EventCenterRefreshListener(EventCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isRefreshing) {
            activity.isRefreshing = true;
            activity.loadFirstPage();
        }
    }

}
