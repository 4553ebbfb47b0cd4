/*
 * Handles the first page of games for SearchFragment. On result code 1 it caches the raw result
 * under the key "game", replaces games with the parsed list and sets canLoadMore. Then, on any
 * code and on error, it calls initGameList and clears isRequesting.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

class GameResponseCallback extends ApiRequest<ArticleListResult> {

    final SearchFragment fragment;

    GameResponseCallback(SearchFragment fragment, BaseRequest gameRequest) {
        super(gameRequest);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArticleListResult articleListResult) {
        if (articleListResult.getResult() == 1) {
            fragment.saveCache(articleListResult, "game");

            fragment.games = ArticleParser.parse(articleListResult);
            fragment.canLoadMore = articleListResult.canGetMore();
        }

        // initGameList also runs when the code is not 1 or an error occurs, so the list is built
        // from whatever games already holds.
        fragment.initGameList();
        fragment.isRequesting = false;
    }

    @Override
    public void onError(Exception error) {
        fragment.initGameList();
        fragment.isRequesting = false;
    }

}
