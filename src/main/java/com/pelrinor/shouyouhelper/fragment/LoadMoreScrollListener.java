/*
 * Scroll listener for SearchFragment's game list that requests the next page near the bottom. It
 * fires when the last visible position is within the last four items and dy > 0, provided
 * canLoadMore is set and isLoadingMore is clear. It then sets isLoadingMore and calls
 * requestNextPage.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final SearchFragment fragment;
    final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(SearchFragment fragment, LinearLayoutManager layoutManager) {
        super();
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // With 20 items, this triggers once the last visible position reaches 16 or more.
        if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
            // 如果是向上滑动，且可以加载更多，且未在加载状态时，请求更多的游戏
            if (fragment.canLoadMore && !fragment.isLoadingMore) {
                // Setting the flag first stops further scroll events from issuing duplicate
                // requests; GameMoreResponseCallback clears it.
                fragment.isLoadingMore = true;

                fragment.requestNextPage();
            }
        }
    }

}
