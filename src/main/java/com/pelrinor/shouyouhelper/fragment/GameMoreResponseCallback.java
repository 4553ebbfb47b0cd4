/*
 * Handles a further page of game search results for SearchFragment. Result code 1 appends the
 * parsed games, updates canLoadMore and the adapter's progress indicator, and refreshes the list.
 * Any other code, or an error, steps searchRequest back one page with prePage(). isLoadingMore is
 * cleared on every path, which lets LoadMoreScrollListener ask again.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.util.ArticleParser;

class GameMoreResponseCallback extends ApiRequest<ArticleListResult> {

    final SearchFragment fragment;

    GameMoreResponseCallback(SearchFragment fragment, BaseRequest gameRequest) {
        super(gameRequest);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArticleListResult articleListResult) {
        if (articleListResult.getResult() == 1) {
            fragment.games.addAll(ArticleParser.parse(articleListResult));
            fragment.canLoadMore = articleListResult.canGetMore();
            // The progress indicator follows canLoadMore, so it disappears once the server reports
            // no more pages.
            fragment.gameAdapter.setShowProgress(fragment.canLoadMore);

            fragment.gameAdapter.notifyDataSetChanged();
        } else {
            fragment.searchRequest.prePage();
        }

        // Clearing this flag re-enables paging from the scroll listener.
        fragment.isLoadingMore = false;
    }

    @Override
    public void onError(Exception error) {
        fragment.searchRequest.prePage();
        fragment.isLoadingMore = false;
    }

}
