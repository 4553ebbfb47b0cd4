/*
 * Retries the first-page load when the no-network view is tapped: it swaps that view for the
 * loading view, then calls loadFirstPage().
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

class NoNetworkRetryListener implements View.OnClickListener {
    final StrategyFragment owner;

    NoNetworkRetryListener(StrategyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a first-page load is already running.
        if(!this.owner.loading) {
            this.owner.loading = true;
            this.owner.noNetworkView.setVisibility(View.GONE);
            this.owner.loadingView.setVisibility(View.VISIBLE);
            this.owner.loadFirstPage();
        }

    }
}
