package com.pelrinor.shouyouhelper.fragment;

import android.support.v4r20.widget.j;

/**
 * Pull-to-refresh for HomeFragment. A pull is ignored while any load runs. All four flags are set
 * before refreshAll starts.
 */
class ZoneRefreshListener implements j {
    final HomeFragment owner;

    ZoneRefreshListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void a() {
        if(!this.owner.isLoading()) {
            this.owner.loadingBanner = this.owner.loadingGames = this.owner.loadingHot = this.owner.loadingNews = true;
            this.owner.refreshAll();
        }

    }
}
