package com.pelrinor.shouyouhelper.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for HomeFragment. A pull is ignored while any load runs. All four flags are set
 * before loadAll starts.
 */
class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment owner;

    HomeRefreshListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        if(!this.owner.isLoading()) {
            this.owner.bannersLoading = this.owner.gamesLoading = this.owner.jpArticlesLoading = this.owner.articlesLoading = true;
            this.owner.loadAll();
        }

    }
}
