/*
 * Appends the next page of games and refreshes the adapter, hiding its progress indicator once
 * canGetMore reports no more pages. Results other than 1, and errors, both call prePage on the
 * activity's paging object. Every path clears loadingMore so that scrolling can request again.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 游戏列表下一页回调
 */
class GameListNextPageCallback extends ApiRequest<ArticleListResult> {

    final GameListActivity activity;

    GameListNextPageCallback(GameListActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArticleListResult response) {
        if (response.getResult() == 1) {
            activity.games.addAll(ArticleParser.parse(response));
            activity.canLoadMore = response.canGetMore();
            activity.adapter.setShowProgress(activity.canLoadMore);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.paging.prePage();
        }
        activity.loadingMore = false;
    }

    @Override
    public void onError(Exception e) {
        activity.paging.prePage();
        activity.loadingMore = false;
    }

}
