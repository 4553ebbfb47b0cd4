/*
 * Requests ZoneItemFragment's next page when its list is scrolled down close to the end.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ZoneItemScrollListener extends RecyclerView.OnScrollListener {
    final ZoneItemFragment owner;
    final LinearLayoutManager layoutManager;

    ZoneItemScrollListener(ZoneItemFragment fragment, LinearLayoutManager layoutManager) {
        this.owner = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = this.layoutManager.getItemCount();
        int lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        // load the next page when scrolling down close to the end
        if(lastVisibleItem >= totalItemCount - 4 && dy > 0 && this.owner.canGetMore && !this.owner.loadingMore) {
            this.owner.loadingMore = true;
            this.owner.loadNextPage();
        }

    }
}
