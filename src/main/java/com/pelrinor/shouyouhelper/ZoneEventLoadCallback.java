/*
 * Handles a first-page list load for the event zone. On result 1 it replaces the items with the
 * parsed list, then either creates the adapter and list view on the first load or refreshes the
 * existing adapter, and hides the no-network view. Any other result or an error shows the
 * no-network view. Every path hides the loading view and ends with refreshing false, so another
 * refresh can start.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 活动专区资讯列表请求回调。
 */
class ZoneEventLoadCallback extends ApiRequest<InfoListResult> {
    /**
     * 活动专区Activity。
     */
    final ZoneEventActivity activity;

    ZoneEventLoadCallback(ZoneEventActivity activity, BaseRequest request) {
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
            if (activity.adapter == null) {
                activity.setupAdapter();
                activity.adapter.setShowLoading(activity.hasMore);
                activity.setupRecyclerView();
            } else {
                activity.adapter.setShowLoading(activity.hasMore);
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
