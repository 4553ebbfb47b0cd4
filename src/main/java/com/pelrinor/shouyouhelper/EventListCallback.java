/*
 * Handles the response to a first-page request for the event list and updates the shared state
 * kept on EventCenterActivity. On a result code of 1 it fills the list, records whether more pages
 * exist, builds or refreshes the adapter, and stops the pull-to-refresh spinner. Any other code,
 * or an error, shows the no-network view instead. Every path clears isRefreshing, which
 * EventReloadClickListener checks before starting another request.
 */
package com.pelrinor.shouyouhelper;

import android.view.View;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 活动列表 — 第一页数据加载回调
 * <p>
 * 成功后首次创建 Adapter、后续刷新数据、控制加载更多状态
 */
class EventListCallback extends ApiRequest<InfoListResult> {

    final EventCenterActivity activity;

    EventListCallback(EventCenterActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(InfoListResult response) {
        activity.loadingView.setVisibility(View.GONE);
        if (response.getResult() == 1) {
            // The list is created once and afterwards cleared and refilled in place, so later
            // refreshes keep the same list instance that was first assigned.
            if (activity.eventList == null) {
                activity.eventList = ArticleParser.parse(response);
            } else {
                activity.eventList.clear();
                activity.eventList.addAll(ArticleParser.parse(response));
            }

            activity.canLoadMore = response.canGetMore();

            if (activity.eventAdapter == null) {
                activity.createAdapter();
                activity.eventAdapter.setShowProgress(activity.canLoadMore);
                activity.setupRecyclerView();
            } else {
                activity.eventAdapter.setShowProgress(activity.canLoadMore);
                activity.eventAdapter.notifyDataSetChanged();
            }

            if (activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(false);
            }

            activity.showNoNetwork(false);
        } else {
            activity.refreshLayout.setRefreshing(false);
            activity.showNoNetwork(true);
        }
        activity.isRefreshing = false;
    }

    @Override
    public void onError(Exception e) {
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        activity.showNoNetwork(true);
        activity.isRefreshing = false;
    }

}
