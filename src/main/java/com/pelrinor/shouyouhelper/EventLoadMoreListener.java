/*
 * Starts paging for the event list as the user scrolls down near the end, with isLoadingMore on
 * the activity as a guard so a second next-page request is not started while one is pending.
 */
package com.pelrinor.shouyouhelper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 活动列表 — RecyclerView 滚动监听器
 * <p>
 * 监听滚动事件，接近底部时触发下一页加载
 */
class EventLoadMoreListener extends RecyclerView.OnScrollListener {

    final EventCenterActivity activity;
    final LinearLayoutManager layoutManager;

    EventLoadMoreListener(EventCenterActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With 20 items, getItemCount() - 4 is 16, so a load fires once position 16 is visible
        // during a downward scroll.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4
                && dy > 0 && activity.canLoadMore && !activity.isLoadingMore) {
            activity.isLoadingMore = true;
            activity.loadNextPage();
        }
    }

}
