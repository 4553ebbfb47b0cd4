/*
 * Handles a first-page list load for the news zone. On result 1 it replaces the items with the
 * parsed list, passes hasMore to the adapter, clears its read ids, either builds or refreshes the
 * adapter and list, and hides the no-network view. A failed result or an error shows the
 * no-network view instead. Every path ends with refreshing false, which ZoneNewsRefreshListener
 * and ZoneNewsRetryListener check before starting another load.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 新闻资讯列表请求回调。
 */
class ZoneNewsLoadCallback extends ApiRequest<InfoListResult> {
    /**
     * 新闻Activity。
     */
    final ZoneNewsActivity activity;

    ZoneNewsLoadCallback(ZoneNewsActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (result.getResult() == 1) {
            if (activity.items == null) {
                activity.items = ArticleParser.parse(result);
            } else {
                // Clearing and refilling keeps the same list object instead of assigning a new
                // one, so anything already holding activity.items sees the new page.
                activity.items.clear();
                activity.items.addAll(ArticleParser.parse(result));
            }
            activity.hasMore = result.canGetMore();
            // Unlike the event zone, clearReadIds() is called on both paths, after setLoading().
            if (activity.adapter == null) {
                activity.setupAdapter();
                activity.adapter.setLoading(activity.hasMore);
                activity.adapter.clearReadIds();
                activity.setupRecyclerView();
            } else {
                activity.adapter.setLoading(activity.hasMore);
                activity.adapter.clearReadIds();
                activity.adapter.notifyDataSetChanged();
            }
            if (activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(false);
            }
            activity.toggleNoNetwork(false);
        } else {
            activity.refreshLayout.setRefreshing(false);
            activity.toggleNoNetwork(true);
        }
        activity.refreshing = false;
    }

    @Override
    public void onError(Exception e) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        activity.toggleNoNetwork(true);
        activity.refreshing = false;
    }
}
