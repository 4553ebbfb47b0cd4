/*
 * On pull-to-refresh, sets all three zone loading flags before refreshAll() starts the loads.
 * Further pulls are then ignored until every callback has cleared its flag.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ZoneItemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ZoneItemFragment owner;

    ZoneItemRefreshListener(ZoneItemFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        if(!this.owner.isLoading()) {
            this.owner.loadingItems = this.owner.loadingTop = this.owner.loadingNames = true;
            this.owner.refreshAll();
        }

    }
}
