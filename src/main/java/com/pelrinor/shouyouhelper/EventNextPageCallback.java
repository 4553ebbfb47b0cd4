/*
 * Appends a further page of events to the activity's list and refreshes the adapter, hiding its
 * progress indicator once canGetMore reports no more pages. The isLoadingMore flag set by the
 * scroll listener is cleared on every outcome so paging can resume.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 活动列表 — 下一页数据加载回调
 * <p>
 * 追加新数据到列表，更新加载更多状态
 */
class EventNextPageCallback extends ApiRequest<InfoListResult> {

    final EventCenterActivity activity;

    EventNextPageCallback(EventCenterActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(InfoListResult response) {
        if (response.getResult() == 1) {
            activity.eventList.addAll(ArticleParser.parse(response));
            activity.canLoadMore = response.canGetMore();
            activity.eventAdapter.setShowProgress(activity.canLoadMore);
            activity.eventAdapter.notifyDataSetChanged();
        } else {
            // A result code other than 1 is handled like a network error: prePage is called on the
            // query before the loading flag is released.
            activity.eventQuery.prePage();
        }
        activity.isLoadingMore = false;
    }

    @Override
    public void onError(Exception e) {
        activity.eventQuery.prePage();
        activity.isLoadingMore = false;
    }

}
