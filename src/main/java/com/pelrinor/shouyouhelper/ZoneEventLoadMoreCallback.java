/*
 * Appends the next page of event zone items on result 1 and records whether more pages exist. A
 * failed result or an error calls request.prePage() instead. Every path clears loadingMore so
 * another page can be asked for.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 活动专区加载更多资讯列表回调。
 */
class ZoneEventLoadMoreCallback extends ApiRequest<InfoListResult> {
    /**
     * 活动专区Activity。
     */
    final ZoneEventActivity activity;

    ZoneEventLoadMoreCallback(ZoneEventActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        if (result.getResult() == 1) {
            activity.items.addAll(ArticleParser.parse(result));
            activity.hasMore = result.canGetMore();
            // setShowLoading receives false once the server reports no more pages.
            activity.adapter.setShowLoading(activity.hasMore);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.request.prePage();
        }
        activity.loadingMore = false;
    }

    @Override
    public void onError(Exception e) {
        activity.request.prePage();
        activity.loadingMore = false;
    }
}
