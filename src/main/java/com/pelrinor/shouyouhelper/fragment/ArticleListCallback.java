/*
 * Handles the response for the first page of articles. On result code 1 it caches the response
 * under "article", replaces the fragment's articles, resets readIds and imageSets, and updates the
 * adapter if there is one. It then starts an image-set request for each image-set article.
 * ArticleMoreCallback appends later pages to the same list.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;
import java.util.ArrayList;

class ArticleListCallback extends ApiRequest<InfoListResult> {

    final HomeFragment page;

    ArticleListCallback(HomeFragment page, BaseRequest request) {
        super(request);
        this.page = page;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        // Any other result code leaves the list, cache and read marks as they were.
        if (result.getResult() == 1) {
            page.saveCache(result, "article");
            ArrayList<GameInfo> list = ArticleParser.parse(result);
            page.articles.clear();
            page.articles.addAll(list);
            // A fresh list drops the old read marks.
            page.readIds.clear();
            page.articleHasMore = result.canGetMore();

            if (page.adapter != null) {
                page.adapter.setLoading(page.articleHasMore);
                page.adapter.notifyDataSetChanged();
            }

            if (list != null) {
                // imageSets is cleared only after a first-page success, so ids from earlier pages
                // are dropped before new requests refill it.
                page.imageSets.clear();
                for (GameInfo info : list) {
                    if (info.isImageSet()) {
                        page.requestImageSet(info.getId());
                    }
                }
            }
        }
        // Cleared whatever the result code; ReloadClickListener raises it again before the next
        // loadAll.
        page.articlesLoading = false;
    }

    @Override
    public void onError(Exception ex) {
        page.articlesLoading = false;
    }
}
