/*
 * Appends the next page of strategy articles to StrategyFragment's list and updates whether more
 * can be loaded. A non-1 result or an error calls request.prePage() instead, pairing with the
 * nextPage() that built this request. Every outcome clears loadingMore so scrolling can request
 * again.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

class StrategyNextPageCallback extends ApiRequest<InfoListResult> {
    final StrategyFragment owner;

    StrategyNextPageCallback(StrategyFragment fragment, BaseRequest request) {
        super(request);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        if(result.getResult() == 1) {
            // Relies on the first-page callback having already created both articles and adapter.
            this.owner.articles.addAll(ArticleParser.parse(result));
            this.owner.canGetMore = result.canGetMore();
            this.owner.adapter.setLoading(this.owner.canGetMore);
            this.owner.adapter.notifyDataSetChanged();
        } else {
            this.owner.request.prePage();
        }

        this.owner.loadingMore = false;
    }

    @Override
    public void onError(Exception e) {
        this.owner.request.prePage();
        this.owner.loadingMore = false;
    }
}
