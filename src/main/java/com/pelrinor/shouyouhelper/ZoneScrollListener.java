/*
 * Loads the next zone page when the user scrolls down near the end of the list, as long as more
 * pages exist and none is already loading.
 */
package com.pelrinor.shouyouhelper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ZoneScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {

	final ZoneEventActivity activity;
	final LinearLayoutManager layoutManager;

	ZoneScrollListener(ZoneEventActivity activity, LinearLayoutManager layoutManager) {
		this.activity = activity;
		this.layoutManager = layoutManager;
	}

	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		// 向下滚动接近底部时自动加载下一页
		if (layoutManager.findLastVisibleItemPosition() >= (layoutManager.getItemCount() - 4) && dy > 0) {
			// With 20 items the threshold is 16, so showing item 16 or later while dy > 0 triggers
			// a load. loadingMore stays true until something clears it, which blocks repeat loads
			// from later scroll events.
			if (activity.hasMore && !activity.loadingMore) {
				activity.loadingMore = true;
				activity.loadNextPage();
			}
		}
	}
}
