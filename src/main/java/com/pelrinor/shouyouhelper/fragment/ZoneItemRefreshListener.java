package com.pelrinor.shouyouhelper.fragment;

import android.support.v4r20.widget.j;

class ZoneItemRefreshListener implements j {
    final ZoneItemFragment owner;

    ZoneItemRefreshListener(ZoneItemFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void a() {
        // A pull is ignored while any load runs. All three flags are set before refreshAll so its
        // stop thread waits for every one.
        if(!this.owner.isLoading()) {
            this.owner.loadingItems = this.owner.loadingTop = this.owner.loadingNames = true;
            this.owner.refreshAll();
        }

    }
}
