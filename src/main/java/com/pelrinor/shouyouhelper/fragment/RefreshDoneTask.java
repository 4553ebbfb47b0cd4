package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

/**
 * Main-thread step when at least one source has data: stop both loading indicators and redraw the
 * list.
 */
class RefreshDoneTask implements Runnable {

    final FinishLoadTask task;

    RefreshDoneTask(FinishLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.page.loadingLayout.setVisibility(View.GONE);
        task.page.refreshLayout.setRefreshing(false);
        // The view (and with it the adapter) is gone when the user left for a far tab meanwhile.
        if (task.page.adapter != null) {
            task.page.adapter.notifyDataSetChanged();
        }
    }
}
