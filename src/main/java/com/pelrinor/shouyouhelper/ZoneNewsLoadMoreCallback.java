/*
 * Appends the next news page on result 1 and updates hasMore, which ZoneNewsScrollListener checks
 * before asking for more. Other results and errors call request.prePage(). Every path clears
 * loadingMore, the flag that limits the scroll listener to one request at a time.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 新闻资讯加载更多回调。
 */
class ZoneNewsLoadMoreCallback extends ApiRequest<InfoListResult> {
    /**
     * 新闻Activity。
     */
    final ZoneNewsActivity activity;

    ZoneNewsLoadMoreCallback(ZoneNewsActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        if (result.getResult() == 1) {
            activity.items.addAll(ArticleParser.parse(result));
            activity.hasMore = result.canGetMore();
            activity.adapter.setLoading(activity.hasMore);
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
