package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

/**
 * Loads the article_jp block and caches it under that key. Its pending flag is jpArticlesLoading,
 * which is cleared on success, on server failure and on error.
 */
class JpArticleCallback extends ApiRequest<InfoListResult> {

    final HomeFragment page;

    JpArticleCallback(HomeFragment page, BaseRequest request) {
        super(request);
        this.page = page;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        if (result.getResult() == 1) {
            page.saveCache(result, "article_jp");
            page.jpArticles = ArticleParser.parse(result);
            if (page.adapter != null) {
                page.adapter.setRecommendArticles(page.jpArticles);
            }
        }
        // Cleared even when the result code is not 1, so this request never stays pending.
        page.jpArticlesLoading = false;
    }

    @Override
    public void onError(Exception ex) {
        page.jpArticlesLoading = false;
    }
}
