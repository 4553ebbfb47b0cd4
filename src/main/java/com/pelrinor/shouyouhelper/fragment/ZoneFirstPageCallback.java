package com.pelrinor.shouyouhelper.fragment;

import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.net.ApiRequest;
import com.pelrinor.shouyouhelper.request.BaseRequest;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.util.ArticleParser;

import java.util.Iterator;

class ZoneFirstPageCallback extends ApiRequest<InfoListResult> {
    final ZoneItemFragment owner;

    ZoneFirstPageCallback(ZoneItemFragment fragment, BaseRequest request) {
        super(request);
        this.owner = fragment;
    }

    @Override
    public void onSuccess(InfoListResult result) {
        // Result 1 replaces the articles and clears readIds and imageSets, because they belong
        // to the old list.
        if(result.getResult() == 1) {
            this.owner.articles.clear();
            this.owner.articles.addAll(ArticleParser.parse(result));
            this.owner.readIds.clear();
            this.owner.canGetMore = result.canGetMore();
            if(this.owner.adapter != null) {
                this.owner.adapter.setShowLoading(this.owner.canGetMore);
                this.owner.adapter.notifyDataSetChanged();
            }

            // Image sets are requested again, one request per image-set article; each reply fills
            // imageSets through ZoneImageSetCallback.
            this.owner.imageSets.clear();
            Iterator iterator = this.owner.articles.iterator();

            while(iterator.hasNext()) {
                GameInfo item = (GameInfo)iterator.next();
                if(item.isImageSet()) {
                    this.owner.loadImageSet(item.getId());
                }
            }
        }

        // Cleared on any outcome so refresh and onCreateView()'s first-page guard can run again.
        this.owner.loadingItems = false;
    }

    @Override
    public void onError(Exception e) {
        this.owner.loadingItems = false;
    }
}
