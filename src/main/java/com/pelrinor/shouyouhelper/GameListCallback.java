/*
 * Handles the first page of the game list. On result 1 it caches the response on a new thread,
 * replaces the activity's games list and records whether more pages exist. Success and error both
 * end in showLoadResult and clear loading, the flag that the reload button checks.
 */
package com.pelrinor.shouyouhelper;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * 游戏列表第一页回调
 */
class GameListCallback extends ApiRequest<ArticleListResult> {

    final GameListActivity activity;

    GameListCallback(GameListActivity activity, BaseRequest request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArticleListResult response) {
        if (response.getResult() == 1) {
            new Thread(new GameListCacheTask(this, response)).start();
            activity.games = ArticleParser.parse(response);
            activity.canLoadMore = response.canGetMore();
        }
        activity.showLoadResult();
        activity.loading = false;
    }

    @Override
    public void onError(Exception e) {
        activity.showLoadResult();
        activity.loading = false;
    }

}
