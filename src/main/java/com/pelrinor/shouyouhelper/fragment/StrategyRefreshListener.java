/*
 * Starts a first-page reload on pull-to-refresh. It sets owner.loading first, so repeated pulls
 * are ignored until StrategyFirstPageCallback clears it.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class StrategyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StrategyFragment owner;

    StrategyRefreshListener(StrategyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        if(!this.owner.loading) {
            this.owner.loading = true;
            this.owner.loadFirstPage();
        }

    }
}
