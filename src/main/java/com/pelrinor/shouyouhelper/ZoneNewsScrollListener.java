package com.pelrinor.shouyouhelper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 新闻资讯Activity滚动监听器。
 */
class ZoneNewsScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 新闻Activity。
     */
    final ZoneNewsActivity activity;
    final LinearLayoutManager layoutManager;

    ZoneNewsScrollListener(ZoneNewsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 向下滚动到距末尾不足4项且还有更多数据时加载下一页
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4) {
            // Only downward scrolls count. Nothing is requested once hasMore is false.
            if (dy > 0 && activity.hasMore) {
                // loadingMore blocks a second request until ZoneNewsLoadMoreCallback clears it on
                // success or failure.
                if (!activity.loadingMore) {
                    activity.loadingMore = true;
                    activity.loadNextPage();
                }
            }
        }
    }
}
