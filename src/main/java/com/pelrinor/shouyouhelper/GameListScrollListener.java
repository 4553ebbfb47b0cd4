/*
 * Requests the next page of games when a downward scroll brings the last visible item within four
 * positions of the end, for example position 6 of 10 items. It does so only if more pages exist
 * and loadingMore is not already set, so a single page request is in flight at a time.
 */
package com.pelrinor.shouyouhelper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 游戏列表滚动监听
 */
class GameListScrollListener extends RecyclerView.OnScrollListener {

    final GameListActivity activity;
    final LinearLayoutManager layoutManager;

    GameListScrollListener(GameListActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4
                && dy > 0) {
            if (activity.canLoadMore && !activity.loadingMore) {
                activity.loadingMore = true;
                activity.loadNextPage();
            }
        }
    }

}
