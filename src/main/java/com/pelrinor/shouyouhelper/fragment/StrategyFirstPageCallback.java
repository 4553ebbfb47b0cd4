/*
 * Handles the reply to StrategyFragment's first-page request. A result of 1 refills the article
 * list and either builds the adapter or refreshes the existing one. Any other result, or an error,
 * stops the refresh indicator and shows the no-network view. Every path hides the loading view and
 * clears owner.loading, which lets pull-to-refresh and retry start again.
 */
package com.pelrinor.shouyouhelper.fragment;

import android.view.View;

import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

class StrategyFirstPageCallback extends ApiRequest<InfoListResult> {
    final StrategyFragment owner;

    StrategyFirstPageCallback(StrategyFragment fragment, BaseRequest request) {
        super(request);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        this.owner.loadingView.setVisibility(View.GONE);
        if(result.getResult() == 1) {
            if(this.owner.articles == null) {
                // Later replies clear and refill this same list object instead of replacing it.
                this.owner.articles = ArticleParser.parse(result);
            } else {
                this.owner.articles.clear();
                this.owner.articles.addAll(ArticleParser.parse(result));
            }

            this.owner.canGetMore = result.canGetMore();
            // With no adapter yet, one is built and setupList() attaches it to the RecyclerView;
            // otherwise the existing adapter is only notified.
            if(this.owner.adapter == null) {
                this.owner.createAdapter();
                this.owner.adapter.setLoading(this.owner.canGetMore);
                this.owner.adapter.clearReadIds();
                this.owner.setupList();
            } else {
                this.owner.adapter.setLoading(this.owner.canGetMore);
                this.owner.adapter.clearReadIds();
                this.owner.adapter.notifyDataSetChanged();
            }

            if(this.owner.refreshLayout.isRefreshing()) {
                this.owner.refreshLayout.setRefreshing(false);
            }

            this.owner.showNoNetwork(false);
        } else {
            this.owner.refreshLayout.setRefreshing(false);
            this.owner.showNoNetwork(true);
        }

        this.owner.loading = false;
    }

    @Override
    public void onError(Exception e) {
        this.owner.loadingView.setVisibility(View.GONE);
        this.owner.refreshLayout.setRefreshing(false);
        this.owner.showNoNetwork(true);
        this.owner.loading = false;
    }
}
