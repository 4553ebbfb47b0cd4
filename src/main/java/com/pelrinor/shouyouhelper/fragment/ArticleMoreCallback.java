/*
 * Handles a next-page response started by HomeScrollListener. A success grows the shared articles
 * list and refreshes the adapter's load-more state. Success and failure both release the scroll
 * guard flag.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;
import java.util.ArrayList;

/**
 * Appends the next page of articles to the list. Only image-set articles start a follow-up request
 * for their id.
 */
class ArticleMoreCallback extends ApiRequest<InfoListResult> {
    final HomeFragment page;

    ArticleMoreCallback(HomeFragment page, BaseRequest request) {
        super(request);
        this.page = page;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        if (result.getResult() == 1) {
            ArrayList<GameInfo> list = ArticleParser.parse(result);
            // Appends rather than replaces, and leaves readIds, imageSets and the cache untouched.
            page.articles.addAll(list);
            page.articleHasMore = result.canGetMore();

            if (page.adapter != null) {
                page.adapter.setLoading(page.articleHasMore);
                page.adapter.notifyDataSetChanged();
            }

            if (list != null) {
                for (GameInfo info : list) {
                    if (info.isImageSet()) {
                        page.requestImageSet(info.getId());
                    }
                }
            }
        } else {
            // On a non-1 code, and in onError, the query is stepped back with prePage; the success
            // path never does this.
            page.query.prePage();
        }
        // HomeScrollListener only starts another page while this flag is false, so it must be
        // cleared on every outcome.
        page.nextArticlesLoading = false;
    }

    @Override
    public void onError(Exception ex) {
        page.query.prePage();
        page.nextArticlesLoading = false;
    }
}
