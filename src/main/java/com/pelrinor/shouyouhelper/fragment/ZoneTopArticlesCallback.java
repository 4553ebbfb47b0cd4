/*
 * Caches ZoneItemFragment's top articles, requested as two hot items, in pendingItems and mirrors
 * them into a live adapter. Every outcome clears loadingTop.
 */
package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

class ZoneTopArticlesCallback extends ApiRequest<InfoListResult> {
    final ZoneItemFragment owner;

    ZoneTopArticlesCallback(ZoneItemFragment fragment, BaseRequest request) {
        super(request);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        if(result.getResult() == 1) {
            // pendingItems is replaced, not appended to, so onCreateView() can copy it into a
            // rebuilt adapter without duplicates. The adapter's list is replaced the same way.
            this.owner.pendingItems.clear();
            this.owner.pendingItems.addAll(ArticleParser.parse(result));
            if(this.owner.adapter != null) {
                this.owner.adapter.getTopArticles().clear();
                this.owner.adapter.getTopArticles().addAll(this.owner.pendingItems);
                this.owner.adapter.notifyDataSetChanged();
            }
        }

        this.owner.loadingTop = false;
    }

    @Override
    public void onError(Exception e) {
        this.owner.loadingTop = false;
    }
}
