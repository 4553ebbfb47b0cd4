/*
 * Runs on the main looper after FinishLoadTask finds no data at all: hides the loading view, stops
 * the refresh spinner and shows the no-network view.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

class ShowNoNetworkTask implements Runnable {

    final FinishLoadTask task;

    ShowNoNetworkTask(FinishLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.page.loadingLayout.setVisibility(View.GONE);
        task.page.refreshLayout.setRefreshing(false);
        task.page.showNoNetwork();
    }
}
